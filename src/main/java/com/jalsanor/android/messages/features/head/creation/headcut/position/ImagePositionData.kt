/*
 * Bundles a bitmap with the matrix that places it and a head adjustment scale.
 */
package com.jalsanor.android.messages.features.head.creation.headcut.position

import android.graphics.Bitmap
import android.graphics.Matrix

data class ImagePositionData(
    val bitmap: Bitmap,
    val imageMatrix: Matrix,
    val headAdjustmentScale: Float
)
