/*
 * Loads the photo to be positioned, fits it under the mask view and produces the cut head.
 * loadImage builds a Glide request bounded by twice the view size and returns a deferred
 * Observable. showImage then shows the bitmap, works out adjustmentScale so the bitmap covers the
 * view, and places the matrix at a default or detected-face position. cutHead gives a copy of that
 * matrix and the sizes to HeadCutPipeline and saves the result as a temporary PNG. All sizes come
 * from measured views, so these calls need the views laid out first.
 */
package com.jalsanor.android.messages.ui.activities.headcut.position

import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.PointF
import android.graphics.Rect
import android.net.Uri
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.jalsanor.android.messages.analytics.HeadSourceType
import com.jalsanor.android.messages.api.model.messages.Dimensions
import com.jalsanor.android.messages.api.model.user.Mask
import com.jalsanor.android.messages.ui.activities.headcut.DetectedFaceInfo
import com.jalsanor.android.messages.utilities.BitmapUtils
import com.jalsanor.android.messages.utilities.Log
import com.jalsanor.android.messages.utilities.getImageScale
import com.jalsanor.android.messages.utilities.gilde.transforms.CropTransformation
import com.jalsanor.android.messages.utilities.gilde.transforms.ScaleTransformation

import java.io.File
import java.util.ArrayList

import rx.Observable

class PositionHelper(
        private val activity: PositionHeadActivity,
        private val positionImageUri: Uri,
        private val headImageView: ImageView,
        private val maskImageView: ImageView,
        private val photoSource: HeadSourceType,
        private val isFrontCamera: Boolean
) {

    companion object {
        private val TAG = Log.getNormalizedTag(PositionHelper::class.java)
    }

    /**
     * Set only by showImage, and positionToDetectedFace dereferences it with !!, so showImage must
     * run first.
     */
    private var imageDimensions: Dimensions? = null
    private var adjustmentScale: Float = 1f
    var selectedMask = Mask.values()[0]
    /**
     * Public and changed in place by the positioning methods, and cutHead works on a copy of it.
     */
    val matrix = Matrix()

    /**
     * Measured sizes are 0 before layout, which would give a zero-sized target.
     */
    private val destinationSize
        get() = Dimensions(headImageView.measuredWidth, headImageView.measuredHeight)

    /** Bitmaps drawn on the GPU must not exceed the maximum texture size of the device,
     * so when hardware acceleration is on, the given side is capped to that size.
     */
    private fun getMinSide(viewSide: Int): Int {
        val window = activity.window
        val decorView = window.decorView
        // A non-positive MAX_TEXTURE_SIZE disables the cap, and so does software rendering.
        val maxMaxSide = if (decorView.isHardwareAccelerated && MAX_TEXTURE_SIZE > 0) {
            MAX_TEXTURE_SIZE
        } else {
            Int.MAX_VALUE
        }
        return Math.min(viewSide, maxMaxSide)
    }

    /// Load image
    fun loadImage(): Observable<Bitmap> {
        Log.i(TAG, "start image loading")

        val targetSize = destinationSize
        // Asks for at most twice the view size on each side, for example at most 1080x1920 for a
        // 540x960 view, with each side capped by getMinSide.
        val width = getMinSide(targetSize.width * 2)
        val height = getMinSide(targetSize.height * 2)

        val request = Glide.with(activity)
                .load(positionImageUri)
                .asBitmap()

        // Camera photos are cropped to the view size with front-camera handling, and other sources
        // are scaled within the texture limit.
        if (photoSource == HeadSourceType.TakePicture) {
            val targetDimensions = targetSize
            request.transform(CropTransformation(activity, targetDimensions, isFrontCamera))
        } else {
            val targetDimensions = targetSize
            request.transform(ScaleTransformation(activity, targetDimensions, MAX_TEXTURE_SIZE))
        }

        // fromCallable defers the blocking get() until subscription, so nothing loads before
        // subscribe and the subscriber's scheduler decides the thread.
        return Observable.fromCallable {
            Log.i(TAG, "image loading request started")
            val res = request.atMost().into(width, height).get()
            Log.i(TAG, "image resource is ready")
            res
        }
    }

    /// Show image
    fun showImage(resource: Bitmap, detectedFaces: ArrayList<DetectedFaceInfo>?, currentDetectedFace: Int) {
        val targetSize = destinationSize

        imageDimensions = Dimensions(resource.width, resource.height)
        headImageView.setImageBitmap(resource)
        adjustmentScale = 1f

        // Only enlarges, never shrinks. With a 1080x1920 view and a 1000x800 bitmap, width gives
        // 1.08, but 800*1.08=864 falls short of 1920, so the height rule sets 2.4.
        if (targetSize.width > resource.width) {
            adjustmentScale = targetSize.width.toFloat() / resource.width
        }

        if (targetSize.height > resource.height * adjustmentScale) {
            adjustmentScale = targetSize.height.toFloat() / resource.height
        }

        // A null list or an out-of-range index falls back to the default position.
        val detectedFace = detectedFaces?.getOrNull(currentDetectedFace)
        if (detectedFace == null) {
            positionToDefault()
        } else {
            positionToDetectedFace(detectedFace)
        }

        Log.i(TAG, "image prepositioning done")
    }

    fun cutHead(): Observable<File> {
        // The matrix is copied so that gestures during the cut cannot alter it, and the lambda
        // lets the pipeline use the same texture cap.
        return HeadCutPipeline.cutHead(
                maskImageView, positionImageUri, photoSource, isFrontCamera,
                selectedMask, Matrix(matrix), destinationSize,
                adjustmentScale
        ) { getMinSide(it) }.map {
            Log.d(TAG, "Saving headcut to file")
            // A null from the save becomes an exception inside map, so subscribers receive it
            // through onError.
            BitmapUtils.saveBitmapAsTempPNG(activity, "head_to_upload", it).also {
                Log.d(TAG, "HeadCut saved to $it")
            } ?: throw NullPointerException()
        }
    }

    fun positionToDefault() {
        resetMatrix()
        headImageView.imageMatrix = matrix
    }

    fun positionToDetectedFace(detectedFace: DetectedFaceInfo) {
        val angle = detectedFace.rotationZ
        // Maps the face bounds into the pixel space of the shown bitmap.
        val detectedFaceRect = detectedFace.boundsMappedToDimension(imageDimensions!!)

        val maskCenter = PointF(
                maskImageView.width / 2f + maskImageView.left,
                maskImageView.height / 2f + maskImageView.top
        )

        // After resetMatrix the face centre sits at its bitmap position times adjustmentScale, so
        // this translation moves it onto the mask centre. The rotation and scale below are about
        // that centre, so it stays put.
        val tx = maskCenter.x - detectedFaceRect.exactCenterX() * adjustmentScale
        val ty = maskCenter.y - detectedFaceRect.exactCenterY() * adjustmentScale

        // A face rect of zero height makes this Infinity.
        val scale = getScaleToFitMask(detectedFaceRect, selectedMask)

        resetMatrix()
        matrix.apply {
            postTranslate(tx, ty)
            postRotate(angle, maskCenter.x, maskCenter.y)
            postScale(scale, scale, maskCenter.x, maskCenter.y)
        }

        Log.d(TAG, """"
                detected face: $detectedFace
                viewport: $destinationSize
                transformed face bounds: $detectedFaceRect
                rotation: $angle
                translation: [$tx, $ty]
                """)

        headImageView.imageMatrix = matrix
    }

    private fun getScaleToFitMask(faceBounds: Rect, selectedMask: Mask): Float {
        val imageScale = maskImageView.getImageScale()

        // Mask rect height converted to displayed pixels, for example 200*1.5=300, and a 150px
        // face then gives a scale of 2.
        var maskRectHeight = selectedMask.maskRect.height() * imageScale

        val faceRectHeight = faceBounds.height()

        return maskRectHeight / faceRectHeight
    }

    private fun resetMatrix() {
        // Leaves a pure adjustmentScale scale about the top-left corner, the base for both
        // positioning modes.
        matrix.reset()
        matrix.setScale(adjustmentScale, adjustmentScale, 0f, 0f)
    }
}
