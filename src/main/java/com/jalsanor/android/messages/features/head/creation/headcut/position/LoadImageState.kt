/*
 * Outcome of an image load: the bitmap with its matrix, or the failure's throwable.
 */
package com.jalsanor.android.messages.features.head.creation.headcut.position

import android.graphics.Bitmap
import android.graphics.Matrix

sealed class LoadImageState {
    data class Loaded(val bitmap: Bitmap, val imageMatrix: Matrix) : LoadImageState()
    data class Failed(val th: Throwable) : LoadImageState()
}
