/*
 * Installs tap-zone navigation as a pointer input handler that checks each gesture with
 * awaitCatalogGalleryTap.
 */
package com.raltetia.roktux.component

import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope

internal class CatalogImageGalleryTapNavigation(
    private val onTapBackward: () -> Unit,
    private val onTapForward: () -> Unit,
) : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
        // awaitEachGesture repeats the block for every new gesture, so taps keep working after the
        // first.
        awaitEachGesture {
            awaitCatalogGalleryTap(onTapBackward, onTapForward)
        }
    }
}
