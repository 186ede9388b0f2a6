/*
 * Builds and runs a Glide request that cuts a head out of a positioned photo using a mask shape.
 * cutHead inverts the mask view's image matrix, records the view's bounds and creates a pipeline.
 * getTransformations then picks the low- or high-dpi branch from the x scale of that inverse. Both
 * branches chain three transforms in the same order: crop or scale the source, apply the user's
 * position matrix, then apply the head shape. The request runs only when the returned Observable
 * is subscribed.
 */
package com.jalsanor.android.messages.ui.activities.headcut.position

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.graphics.Rect
import android.net.Uri
import android.widget.ImageView

import com.bumptech.glide.BitmapRequestBuilder
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.Target
import com.jalsanor.android.messages.JJApp
import com.jalsanor.android.messages.analytics.HeadSourceType
import com.jalsanor.android.messages.api.model.messages.Dimensions
import com.jalsanor.android.messages.api.model.user.Mask
import com.jalsanor.android.messages.utilities.Log
import com.jalsanor.android.messages.utilities.gilde.transforms.CropTransformation
import com.jalsanor.android.messages.utilities.gilde.transforms.HeadshapeTransformHighDpi
import com.jalsanor.android.messages.utilities.gilde.transforms.HeadshapeTransformLowDpi
import com.jalsanor.android.messages.utilities.gilde.transforms.MatrixTransform
import com.jalsanor.android.messages.utilities.gilde.transforms.ScaleTransformation

import rx.Observable

/**
 * Holds the settings for one cut, and only cutHead creates it; maskMatrix maps mask view
 * coordinates into mask drawable coordinates.
 */
class HeadCutPipeline private constructor(private val destinationSize: Dimensions,
                                          private val adjustmentScale: Float,
                                          private val maskMatrix: Matrix,
                                          private val source: HeadSourceType,
                                          private val mirror: Boolean,
                                          private val maxTextureSize: Int,
                                          private val maskImageViewRect: Rect) {

    private fun getTransformations(context: Context, positionImageUri: Uri, transformMatrix: Matrix, mask: Mask): BitmapRequestBuilder<Uri, Bitmap> {
        val values = FloatArray(9)
        maskMatrix.getValues(values)

        // For example, a mask view image matrix scale of 0.5 gives a maskScale of 2 and the
        // low-dpi path. A scale of 2 gives 0.5, and a maskScale of exactly 1 also takes the
        // high-dpi path.
        val maskScale = values[Matrix.MSCALE_X]
        return if (maskScale > 1) {
            getTransformationsLowDpi(context, positionImageUri, transformMatrix, mask, maskScale)
        } else {
            getTransformationsHighDpi(context, positionImageUri, transformMatrix, mask, maskScale)
        }
    }

    private fun getTransformationsLowDpi(context: Context, positionImageUri: Uri, transformMatrix: Matrix, mask: Mask, maskScale: Float): BitmapRequestBuilder<Uri, Bitmap> {
        // Decodes the mask resource synchronously, when cutHead is called rather than on
        // subscription.
        val maskBitmap = BitmapFactory.decodeResource(context.resources, mask.maskResId)
        val matrix = Matrix(transformMatrix)
        // Undoes adjustmentScale about the origin, so adjustmentScale 2 halves every mapped
        // coordinate. Here maskMatrix is not appended; the head shape transform receives maskScale
        // instead.
        matrix.postScale(1f / adjustmentScale, 1f / adjustmentScale, 0f, 0f)

        val request = Glide
                .with(context)
                .load(positionImageUri)
                .asBitmap()

        // Negates the mask view's offset and scales it into mask coordinates, so a left of 40 with
        // maskScale 2 gives an x offset of -80.
        val headShapeTransform = HeadshapeTransformLowDpi(context,
                "mask_id:${mask.name}",
                maskBitmap,
                mask.maskRect,
                (-maskImageViewRect.left * maskScale).toInt(),
                (-maskImageViewRect.top * maskScale).toInt(),
                maskScale)

        val maskMatrixTransform = MatrixTransform(context, matrix)
        // Transforms run in the order given. Camera shots are cropped to destinationSize and
        // mirrored when requested; other sources go through ScaleTransformation with
        // destinationSize and maxTextureSize. Then the position matrix and the head shape are
        // applied.
        if (source == HeadSourceType.TakePicture) {
            val cropTransform = CropTransformation(context, destinationSize, mirror)
            request.transform(cropTransform, maskMatrixTransform, headShapeTransform)
        } else {
            val scaleTransform = ScaleTransformation(context, destinationSize, maxTextureSize)
            request.transform(scaleTransform, maskMatrixTransform, headShapeTransform)
        }

        return request
    }

    private fun getTransformationsHighDpi(context: Context, positionImageUri: Uri, transformMatrix: Matrix, mask: Mask, maskScale: Float): BitmapRequestBuilder<Uri, Bitmap> {
        val maskBitmap = BitmapFactory.decodeResource(context.resources, mask.maskResId)
        val matrix = Matrix(transformMatrix)
        matrix.postScale(1f / adjustmentScale, 1f / adjustmentScale, 0f, 0f)
        // Appending maskMatrix maps the positioned image straight into mask drawable coordinates,
        // so the head shape transform is given adjustmentScale rather than maskScale.
        matrix.postConcat(maskMatrix)

        val request = Glide
                .with(context)
                .load(positionImageUri)
                .asBitmap()

        val headShapeTransform = HeadshapeTransformHighDpi(context,
                "mask_id:${mask.name}",
                maskBitmap,
                mask.maskRect,
                (-maskImageViewRect.left.toFloat() * maskScale).toInt(),
                (-maskImageViewRect.top.toFloat() * maskScale).toInt(),
                adjustmentScale)

        val maskMatrixTransform = MatrixTransform(context, matrix)
        // Uses the same transform order as the low-dpi path.
        if (source == HeadSourceType.TakePicture) {
            val cropTransform = CropTransformation(context, destinationSize, mirror)
            request.transform(cropTransform, maskMatrixTransform, headShapeTransform)
        } else {
            val scaleTransform = ScaleTransformation(context, destinationSize, maxTextureSize)
            request.transform(scaleTransform, maskMatrixTransform, headShapeTransform)
        }

        return request
    }

    companion object {
        private val TAG = Log.getNormalizedTag(HeadCutPipeline::class.java)

        /**
         * Cut the head from an image
         *
         * @param maskImageView        view showing the mask
         * @param positionImageUri     uri of image to crop
         * @param photoSource          where the photo came from
         * @param isFrontFacingCamera  whether the picture is mirrored
         * @param selectedMask         selectedMask
         * @param matrix               transform matrix of the positioned image
         * @param destinationSize      destinationSize
         * @param adjustmentScale      adjustmentScale
         * @param getMinSide           maps a requested side length to the side length to load
         * @return an observable
         */
        fun cutHead(maskImageView: ImageView,
                    positionImageUri: Uri,
                    photoSource: HeadSourceType,
                    isFrontFacingCamera: Boolean,
                    selectedMask: Mask,
                    matrix: Matrix,
                    destinationSize: Dimensions,
                    adjustmentScale: Float,
                    getMinSide: (Int) -> Int): Observable<Bitmap> {
            val maskMatrix = Matrix()
            // If imageMatrix cannot be inverted, invert returns false and maskMatrix stays the
            // identity.
            maskImageView.imageMatrix.invert(maskMatrix)

            // The bounds combine left and top relative to the parent with the measured size, so
            // the view must already be measured.
            val pipeline = HeadCutPipeline(destinationSize,
                    adjustmentScale,
                    maskMatrix,
                    photoSource,
                    isFrontFacingCamera,
                    MAX_TEXTURE_SIZE,
                    Rect(maskImageView.left,
                            maskImageView.top,
                            maskImageView.left + maskImageView.measuredWidth,
                            maskImageView.top + maskImageView.measuredHeight))

            val context = JJApp.getAppContext()
            // Builds the request eagerly on the calling thread, including the mask decode.
            val request = pipeline.getTransformations(context, positionImageUri, matrix, selectedMask)
            // Asks for twice the destination size per side, passed through getMinSide; a width of
            // 256 asks getMinSide for 512.
            val minSide = getMinSide(destinationSize.width * 2)
            val minSide2 = getMinSide(destinationSize.height * 2)

            // fromCallable defers the load until subscription, and each subscription runs it
            // again.
            return Observable.fromCallable {
                Log.d(TAG, "Requesting head cut")
                // get blocks until Glide delivers the transformed bitmap, so subscribe on a
                // background scheduler. A failed load reaches subscribers as an error.
                val result = request
                        .atMost()
                        .override(minSide, minSide2)
                        .into(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                        .get()

                Log.d(TAG, "Head cut complete")
                result
            }
        }
    }
}
