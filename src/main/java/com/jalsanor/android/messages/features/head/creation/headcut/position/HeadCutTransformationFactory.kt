/*
 * Holds the head-cut settings and creates the matching HeadCutTransformation for a given display
 * density, passing every stored value through unchanged.
 */
package com.jalsanor.android.messages.features.head.creation.headcut.position

import android.content.Context
import android.graphics.Matrix
import android.graphics.Rect

class HeadCutTransformationFactory(
    val context: Context,
    val shouldCropImage: Boolean,
    val shouldMirror: Boolean,
    val headImageSize: Rect,
    val headAdjustmentScale: Float,
    val maskMatrix: Matrix,
    val maskImageViewRect: Rect, // Size of the ImageView where the mask is displayed
    val maxTextureSize: Int
) {

    fun of(displayDensityDpi: Float): HeadCutTransformation {
        // Densities strictly above 1 choose LowDpi and all others choose HighDpi, so 2.0 gives
        // LowDpi, while exactly 1.0 or 0.75 gives HighDpi.
        return if (displayDensityDpi > 1) {
            HeadCutTransformation.LowDpi(
                context, shouldCropImage, shouldMirror, headImageSize,
                headAdjustmentScale, maskMatrix, maskImageViewRect, maxTextureSize
            )
        } else {
            HeadCutTransformation.HighDpi(
                context, shouldCropImage, shouldMirror, headImageSize,
                headAdjustmentScale, maskMatrix, maskImageViewRect, maxTextureSize
            )
        }
    }
}
