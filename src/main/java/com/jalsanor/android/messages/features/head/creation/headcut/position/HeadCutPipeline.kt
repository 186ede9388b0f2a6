/*
 * Builds a Glide bitmap request that cuts a positioned photo to a head mask, and wraps the load in
 * an RxJava Observable. cutHead inverts the mask view's image matrix, records the view's bounds
 * and creates a pipeline. getTransformations reads that inverted matrix's X scale to pick the low-
 * or high-DPI path. Both paths chain three transforms in order: a crop for camera pictures or a
 * scale otherwise, then the user's positioning matrix divided by adjustmentScale, then the
 * head-shape mask. Subscribing blocks the subscribing thread on Glide's future until the bitmap is
 * ready.
 */
package com.jalsanor.android.messages.features.head.creation.headcut.position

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
import com.jalsanor.android.messages.analytics.HeadSourceType
import com.jalsanor.android.messages.api.model.head.Mask
import com.jalsanor.android.messages.api.model.messages.Dimensions
import com.jalsanor.android.messages.utilities.Log
import com.jalsanor.android.messages.utilities.gilde.transforms.CropTransformation
import com.jalsanor.android.messages.utilities.gilde.transforms.HeadshapeTransformHighDpi
import com.jalsanor.android.messages.utilities.gilde.transforms.HeadshapeTransformLowDpi
import com.jalsanor.android.messages.utilities.gilde.transforms.MatrixTransform
import com.jalsanor.android.messages.utilities.gilde.transforms.ScaleTransformation

import io.reactivex.Observable

/**
 * Holds the settings both paths share. maskMatrix maps mask-view coordinates to mask-image
 * coordinates. maskImageViewRect is the view's bounds in its parent.
 */
class HeadCutPipeline(
    private val destinationSize: Dimensions,
    private val adjustmentScale: Float,
    private val maskMatrix: Matrix,
    private val source: HeadSourceType?,
    private val mirror: Boolean,
    private val maxTextureSize: Int,
    private val maskImageViewRect: Rect
) {
    fun getTransformations(
        context: Context,
        imageUri: Uri,
        bitmapMatrix: Matrix,
        mask: Mask
    ): BitmapRequestBuilder<Uri, Bitmap> = run {
        FloatArray(9).let { matrix ->
            maskMatrix.getValues(matrix)
            // A scale above 1 means one view pixel spans several image pixels, so the mask is
            // shown shrunk. For example, a mask drawn at half size has imageMatrix scale 0.5 and
            // an inverse of 2, which takes the low-DPI path. Exactly 1 takes the high-DPI path.
            // Only the X scale is read.
            matrix[Matrix.MSCALE_X].let { scale ->
                if (scale > 1) {
                    getTransformationsLowDpi(context, imageUri, bitmapMatrix, mask, scale)
                } else {
                    getTransformationsHighDpi(context, imageUri, bitmapMatrix, mask, scale)
                }
            }
        }
    }

    fun getTransformationsLowDpi(
        context: Context,
        imageUri: Uri,
        bitmapMatrix: Matrix,
        mask: Mask,
        maskScale: Float
    ): BitmapRequestBuilder<Uri, Bitmap> = run {
        // Decodes the mask resource synchronously on the calling thread, once per call.
        val maskBitmap = BitmapFactory.decodeResource(context.resources, mask.maskResId)
        val scaleMatrix: Matrix = Matrix(bitmapMatrix)

        // Scales about the origin, so both translation and scale shrink. With adjustmentScale 2, a
        // translation of 100 becomes 50.
        scaleMatrix.postScale(1f / adjustmentScale, 1f / adjustmentScale, 0f, 0f)

        val transformation =
            HeadshapeTransformLowDpi(
                context,
                "mask_id:${mask.name}",
                maskBitmap,
                mask.maskRect,
                (-maskScale * maskImageViewRect.left).toInt(),
                (-maskScale * maskImageViewRect.top).toInt(),
                maskScale
            )
        val matrixTransform =
            MatrixTransform(context, scaleMatrix)

        Glide.with(context)
            .load(imageUri)
            .asBitmap()
            .apply {
                // A null source falls to the else branch and gets ScaleTransformation.
                when (source) {
                    HeadSourceType.TakePicture -> {
                        // The transforms run in the listed order, so the matrix and mask work on
                        // the already cropped bitmap.
                        transform(
                            CropTransformation(
                                context,
                                destinationSize,
                                mirror
                            ), matrixTransform, transformation
                        )
                    }

                    else -> {
                        transform(
                            ScaleTransformation(
                                context,
                                destinationSize,
                                maxTextureSize
                            ), matrixTransform, transformation
                        )
                    }
                }
            }
    }

    fun getTransformationsHighDpi(
        context: Context,
        imageUri: Uri,
        bitmapMatrix: Matrix,
        mask: Mask,
        maskScale: Float
    ): BitmapRequestBuilder<Uri, Bitmap> = run {
        val maskBitmap = BitmapFactory.decodeResource(context.resources, mask.maskResId)
        val scaleMatrix: Matrix = Matrix(bitmapMatrix)

        scaleMatrix.postScale(1f / adjustmentScale, 1f / adjustmentScale, 0f, 0f)
        // Unlike the low-DPI path, mask-image scaling goes into the matrix itself. The head
        // transform then gets adjustmentScale rather than maskScale.
        scaleMatrix.postConcat(maskMatrix)

        val transformation =
            HeadshapeTransformHighDpi(
                context,
                "mask_id:${mask.name}",
                maskBitmap,
                mask.maskRect,
                (-maskScale * maskImageViewRect.left).toInt(),
                (-maskScale * maskImageViewRect.top).toInt(),
                adjustmentScale
            )
        val matrixTransform =
            MatrixTransform(context, scaleMatrix)

        Glide.with(context)
            .load(imageUri)
            .asBitmap()
            .apply {
                when (source) {
                    HeadSourceType.TakePicture -> {
                        transform(
                            CropTransformation(
                                context,
                                destinationSize,
                                mirror
                            ), matrixTransform, transformation
                        )
                    }

                    else -> {
                        transform(
                            ScaleTransformation(
                                context,
                                destinationSize,
                                maxTextureSize
                            ), matrixTransform, transformation
                        )
                    }
                }
            }
    }

    companion object {

        @JvmField
        val TAG: String = Log.getNormalizedTag(HeadCutPipeline::class.java)

        @JvmStatic
        fun cutHead(
            maskImageView: ImageView,
            positionImageUri: Uri,
            photoSource: HeadSourceType,
            mirror: Boolean,
            selectedMask: Mask,
            matrix: Matrix,
            destinationSize: Dimensions,
            adjustmentScale: Float,
            getMinSide: (size: Int) -> Int,
            extraZoom: Int

        ): Observable<Bitmap> = run {
            // If imageMatrix cannot be inverted, invert returns false and leaves this matrix as
            // identity. The result is ignored.
            val maskMatrix = Matrix().apply {
                // Maps maskImageView coordinates back to the coordinates of its image
                maskImageView.imageMatrix.invert(this)
            }
            // Uses measured sizes, so the view must already be laid out; before that the rect is
            // empty.
            val pipeline = HeadCutPipeline(
                destinationSize,
                adjustmentScale,
                maskMatrix,
                photoSource,
                mirror,
                MAX_TEXTURE_SIZE,
                Rect(
                    maskImageView.left,
                    maskImageView.top,
                    maskImageView.left + maskImageView.measuredWidth,
                    maskImageView.top + maskImageView.measuredHeight
                )
            )
            val context = maskImageView.context
            // Built eagerly, so the mask bitmap is decoded here on the caller's thread, not at
            // subscription.
            val havePictureBuilder: BitmapRequestBuilder<Uri, Bitmap> = pipeline.getTransformations(
                context,
                positionImageUri,
                matrix,
                selectedMask
            )

            // getMinSide receives twice the destination size: a 512×512 destination passes 1024
            // for each side.
            val thumbnailWidth = getMinSide(
                destinationSize.width * 2
            )
            val thumbnailHeight = getMinSide(
                destinationSize.height * 2
            )
            // fromCallable defers the load, so each subscription starts a new request.
            Observable.fromCallable {
                Log.d(TAG, "Requesting head cut")

                // atMost with override lets Glide decode no larger than the thumbnail bounds, and
                // get() waits for the transformed result.
                havePictureBuilder
                    .atMost()
                    .override(thumbnailWidth, thumbnailHeight)
                    .into(
                        Target.SIZE_ORIGINAL,
                        Target.SIZE_ORIGINAL
                    )
                    .get().also {
                        Log.d(TAG, "Head cut complete")
                    }
            }
        }
    }
}
