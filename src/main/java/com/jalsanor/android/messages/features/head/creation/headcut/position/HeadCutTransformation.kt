/*
 * Builds the ordered list of Glide bitmap transformations that cut a head image to a mask shape.
 * getTransformations decodes the mask resource and resizes the head to headImageSize by cropping
 * or by scaling. It then adds a matrix step from makeTransformationMatrix and ends with a
 * head-shape step from makeHeadShapeTransform. LowDpi and HighDpi differ in the matrix they build,
 * in the head-shape class they create and in the last argument they pass to it. The shared
 * constructor values are read-only properties used by both steps.
 */
package com.jalsanor.android.messages.features.head.creation.headcut.position

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.graphics.Rect

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.jalsanor.android.messages.api.model.head.Mask
import com.jalsanor.android.messages.utilities.glide.transforms.CropTransformation
import com.jalsanor.android.messages.utilities.glide.transforms.HeadshapeTransformationHighDpi
import com.jalsanor.android.messages.utilities.glide.transforms.HeadshapeTransformationLowDpi
import com.jalsanor.android.messages.utilities.glide.transforms.MatrixTransformation
import com.jalsanor.android.messages.utilities.glide.transforms.ScaleTransformation

abstract class HeadCutTransformation(
    val context: Context,
    val shouldCropImage: Boolean,
    val shouldMirror: Boolean,
    val headImageSize: Rect,
    val headAdjustmentScale: Float,
    val maskMatrix: Matrix,
    val maskImageViewRect: Rect, // Size of the ImageView where the mask is displayed
    val maxTextureSize: Int
) {

    abstract fun makeHeadShapeTransform(
        context: Context,
        maskBitmap: Bitmap,
        mask: Mask,
        displayDensityDpi: Float,
        headAdjustmentScale: Float
    ): BitmapTransformation

    open fun getTransformations(
        transformMatrix: Matrix,
        mask: Mask,
        displayDensityDpi: Float
    ): List<BitmapTransformation> {
        // If decodeResource returns null for the mask resource, the !! below throws
        // NullPointerException when the list is built.
        val maskBitmap = BitmapFactory.decodeResource(context.resources, mask.maskResId)

        val transformationMatrix = makeTransformationMatrix(transformMatrix)

        // Cropping also takes shouldMirror, while scaling takes maxTextureSize instead; both
        // target the width and height of headImageSize.
        val headPositionChange = if (shouldCropImage) {
            CropTransformation(
                headImageSize.width(),
                headImageSize.height(),
                shouldMirror
            )
        } else {
            ScaleTransformation(
                headImageSize.width(),
                headImageSize.height(),
                maxTextureSize
            )
        }

        // The order is resize, then matrix, then mask shape, and callers always receive exactly
        // these three entries.
        return listOf(
            headPositionChange,
            MatrixTransformation(transformationMatrix),
            makeHeadShapeTransform(context, maskBitmap!!, mask, displayDensityDpi, headAdjustmentScale)
        )
    }

    abstract fun makeTransformationMatrix(transformMatrix: Matrix): Matrix

    class LowDpi(
        context: Context,
        shouldCropImageView: Boolean,
        shouldMirror: Boolean,
        headImageViewRect: Rect,
        headAdjustmentScale: Float,
        maskMatrix: Matrix,
        maskImageViewRect: Rect,
        maxTextureSize: Int
    ) : HeadCutTransformation(
        context, shouldCropImageView, shouldMirror, headImageViewRect,
        headAdjustmentScale, maskMatrix, maskImageViewRect, maxTextureSize
    ) {

        override fun makeTransformationMatrix(
            transformMatrix: Matrix
        ): Matrix {
            // Matrix(transformMatrix) copies the input, so the caller's matrix stays unchanged;
            // postScale about the origin divides by headAdjustmentScale, so a scale of 2 shrinks
            // by 0.5.
            return Matrix(transformMatrix).apply {
                postScale(1f / headAdjustmentScale, 1f / headAdjustmentScale, 0f, 0f)
            }
        }

        override fun makeHeadShapeTransform(context: Context, maskBitmap: Bitmap, mask: Mask, displayDensityDpi: Float, headAdjustmentScale: Float): BitmapTransformation {
            // Negating the density turns the mask view's left and top into negative pixel offsets:
            // left 10 at density 2 gives -20, and toInt truncates toward zero.
            val scale = -displayDensityDpi
            return HeadshapeTransformationLowDpi(
                "mask_id:${mask.name}",
                maskBitmap,
                mask.maskRect,
                (maskImageViewRect.left * scale).toInt(),
                (maskImageViewRect.top * scale).toInt(),
                displayDensityDpi
            )
        }
    }

    class HighDpi(
        context: Context,
        shouldCropImageView: Boolean,
        shouldMirror: Boolean,
        headImageViewRect: Rect,
        headAdjustmentScale: Float,
        maskMatrix: Matrix,
        maskImageViewRect: Rect,
        maxTextureSize: Int
    ) : HeadCutTransformation(
        context, shouldCropImageView, shouldMirror, headImageViewRect,
        headAdjustmentScale, maskMatrix, maskImageViewRect, maxTextureSize
    ) {

        override fun makeTransformationMatrix(
            transformMatrix: Matrix
        ): Matrix {
            return Matrix(transformMatrix).apply {
                postScale(1f / headAdjustmentScale, 1f / headAdjustmentScale, 0f, 0f)
                // postConcat appends maskMatrix after the inverse scale, so maskMatrix acts on the
                // already scaled coordinates.
                postConcat(maskMatrix)
            }
        }

        override fun makeHeadShapeTransform(context: Context, maskBitmap: Bitmap, mask: Mask, displayDensityDpi: Float, headAdjustmentScale: Float): BitmapTransformation {
            val scale = -displayDensityDpi
            // Uses the same negative offsets as LowDpi, but the last argument is
            // headAdjustmentScale instead of the display density.
            return HeadshapeTransformationHighDpi(
                "mask_id:${mask.name}",
                maskBitmap,
                mask.maskRect,
                (maskImageViewRect.left * scale).toInt(),
                (maskImageViewRect.top * scale).toInt(),
                headAdjustmentScale
            )
        }
    }
}
