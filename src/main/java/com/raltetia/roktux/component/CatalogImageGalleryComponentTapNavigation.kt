/*
 * Handles one tap inside a pointer-input scope: waits for a press, then its release, and calls
 * onTapBackward or onTapForward by which half the press landed in.
 */
package com.raltetia.roktux.component

import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.waitForUpOrCancellation
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventPass

@Suppress("LambdaLast")
internal class CatalogImageGalleryComponentTapNavigation(
    private val onTapBackward: () -> Unit,
    private val onTapForward: () -> Unit
) {
    // A tap on the left half moves backward, on the right half forward
    suspend operator fun AwaitPointerEventScope.invoke() {
        val down = awaitFirstDown()
        val up = waitForUpOrCancellation(PointerEventPass.Main)
        // A cancelled gesture yields null, and a release consumed elsewhere is skipped; neither
        // navigates.
        if (up != null && !up.isConsumed) {
            // Uses the press position: width 400 splits at 200, so x 199.5 goes backward and x 200
            // forward.
            if (down.position.x < size.width / 2f) {
                onTapBackward()
            } else {
                onTapForward()
            }
        }
    }
}
