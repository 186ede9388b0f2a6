/*
 * Wraps the backward and forward tap callbacks in a Compose pointer-input handler that uses
 * awaitEachGesture to run CatalogGalleryTapGesture once for each gesture, passing both callbacks
 * straight through.
 */
package com.raltetia.roktux.component

import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope

internal class CatalogGalleryTapHandler(
    private val onTapBackward: () -> Unit,
    private val onTapForward: () -> Unit,
) : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() =
        awaitEachGesture(
            CatalogGalleryTapGesture(
                onTapBackward = onTapBackward,
                onTapForward = onTapForward,
            ),
        )
}
