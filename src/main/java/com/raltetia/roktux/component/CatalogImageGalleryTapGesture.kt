/*
 * Detects a single tap and picks backward or forward navigation by the side where the press began.
 */
package com.raltetia.roktux.component

import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.waitForUpOrCancellation
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventPass

internal suspend fun AwaitPointerEventScope.awaitCatalogGalleryTap(
    onTapBackward: () -> Unit,
    onTapForward: () -> Unit,
) {
    val down = awaitFirstDown(requireUnconsumed = false)
    val up =
        waitForUpOrCancellation(
            pass = PointerEventPass.Main,
        )
    // A cancelled gesture or a consumed release triggers neither callback.
    if (up != null && !up.isConsumed) {
        // With width 400, a press at x 150 goes backward and one at x 200 goes forward.
        if (down.position.x < size.width / 2f) {
            onTapBackward()
        } else {
            onTapForward()
        }
    }
}
