/*
 * Opens a front- or back-facing camera, fits its preview onto a TextureView and captures JPEG
 * photos, with results delivered through RxJava 1 observables. The companion picks matching
 * preview and picture sizes and checks hardware and permission. openCameraWithPermissions
 * configures the camera and stores it in the shared camera field only after emitting it.
 * takePicture and isPreviewing depend on that field, and releaseCamera stops, frees and clears it.
 */
package com.jalsanor.android.messages.ui.activities.headcut.camera

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Matrix
import android.hardware.Camera
import android.os.Build
import android.support.v4.content.ContextCompat
import android.view.TextureView
import com.jalsanor.android.messages.fbmessenger.R
import com.jalsanor.android.messages.utilities.FileUtils
import com.jalsanor.android.messages.utilities.Log
import com.jalsanor.android.messages.utilities.Utils
import java.io.File
import java.io.IOException
import rx.Emitter
import rx.Observable

class CameraHelper {
    companion object {
        private val TAG = Log.getNormalizedTag(CameraHelper::class.java)


        /**
         * Choose the optimal preview and picture sizes with the same aspect ratio
         */
        private fun getOptimalSizes(previewSizes: List<Camera.Size>, pictureSizes: List<Camera.Size>): Array<Camera.Size?> {
            Log.d(TAG, """
                preview sizes: ${previewSizes.map { "[${it.width}x${it.height}. Ratio: ${it.width.toFloat() / it.height.toFloat()}]" }}
                picture sizes: ${pictureSizes.map { "[${it.width}x${it.height}. Ratio: ${it.width.toFloat() / it.height.toFloat()}]" }}""")

            var resultPreviewSize: Camera.Size? = null
            var resultPictureSize: Camera.Size? = null

            var resultSquare = 0L
            for (pictureSize in pictureSizes) {
                for (previewSize in previewSizes) {
                    if (pictureSize.width.toFloat() / pictureSize.height == previewSize.width.toFloat() / previewSize.height) {
                        var square = (pictureSize.width * pictureSize.height).toLong()
                        if (square > resultSquare) {
                            resultPreviewSize = previewSize
                            resultPictureSize = pictureSize
                            resultSquare = square
                        }
                    }
                }
            }
            return arrayOf(resultPictureSize, resultPreviewSize)
        }

        /**
         * Stops at the first front-facing camera found and returns false when the device reports
         * zero cameras.
         */
        internal fun hasFrontFacingCamera(): Boolean {
            val numberOfCameras = Camera.getNumberOfCameras()
            if (numberOfCameras > 0) {

                val camInfo = Camera.CameraInfo()
                for (i in 0 until numberOfCameras) {
                    Camera.getCameraInfo(i, camInfo)
                    if (camInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                        return true
                    }
                }
            }
            return false
        }

        @JvmStatic
        fun hasCameraPermission(context: Context): Boolean {
            return ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
        }
    }

    private var camera: Camera? = null

    @get:JvmName("hasFrontFacingCamera")
    val hasFrontFacingCamera: Boolean by lazy {
        CameraHelper.hasFrontFacingCamera()
    }

    @get:JvmName("useFrontFacingCamera")
    var useFrontFacingCamera = hasFrontFacingCamera

    fun isPreviewing() = camera != null

    fun openCameraWithPermissions(activity: Activity, textureView: TextureView): Observable<Camera>
            = Observable.fromEmitter<Camera>({ subscriber: Emitter<Camera> ->
        val openCameraKey = if (useFrontFacingCamera) {
            Camera.CameraInfo.CAMERA_FACING_FRONT
        } else {
            Camera.CameraInfo.CAMERA_FACING_BACK
        }
        val camera: Camera? = openCamera(openCameraKey)
        // When no camera of the wanted facing opens, the observable completes without emitting
        // anything.
        if (camera == null) {
            subscriber.onCompleted()
            return@fromEmitter
        }



        val cameraParams = camera.parameters


        val optimalSizes = CameraHelper.getOptimalSizes(cameraParams.supportedPreviewSizes, cameraParams.supportedPictureSizes)
        val optimalPreviewSize = optimalSizes[1]
        val optimalPictureSize = optimalSizes[0]

        // Both sizes are null when no preview and picture ratio matched. The camera is released
        // here because it has not yet been stored in the field, so releaseCamera could not reach
        // it.
        if (optimalPictureSize == null || optimalPreviewSize == null) {

            android.util.Log.wtf(TAG, "Seriously?")
            camera.release()
            subscriber.onCompleted()
            return@fromEmitter
        }

        var displayOrientation = 0
        try {
            displayOrientation = Utils.getDisplayOrientation(activity, openCameraKey, useFrontFacingCamera)
        } catch (e: Exception) {
            Log.e(TAG, "Error while getting display orientation:" + e.message)
            camera.release()
            subscriber.onError(FatalException(activity.getString(R.string.error_message_camera_configuring)))
            return@fromEmitter
        }
        // Worked example: a front camera with displayOrientation 270 gives 450, which becomes 360
        // - 90 = 270 and stays 270 after the modulo. The model check then adds another 180, giving
        // 90. A back camera with 90 stays 90.
        var rotation = displayOrientation
        if (useFrontFacingCamera) rotation += 180
        if (rotation > 360) {
            rotation = 360 - rotation % 360
        }
        rotation %= 360
        if (isNexus6API21() && useFrontFacingCamera) {
            rotation = (rotation + 180) % 360
        }
        cameraParams.setRotation(rotation)
        cameraParams.setPreviewSize(optimalPreviewSize.width, optimalPreviewSize.height)
        cameraParams.setPictureSize(optimalPictureSize.width, optimalPictureSize.height)

        // Continuous-picture focus is set only when the camera lists it; otherwise the camera
        // keeps its default mode.
        if (cameraParams.supportedFocusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            cameraParams.focusMode = Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE
        }
        // The parameters are written back in one call, so every setter above only takes effect
        // here.
        camera.parameters = cameraParams
        camera.setDisplayOrientation(displayOrientation)


        camera.startPreview()

        // A failure to attach the surface texture is only printed, and the camera is still emitted
        // and stored.
        try {
            camera.setPreviewTexture(textureView.surfaceTexture)
        } catch (e: IOException) {
            e.printStackTrace()
        }

        setupTextureView(optimalPreviewSize, textureView)


        subscriber.onNext(camera)
        subscriber.onCompleted()
        // The camera is stored after onCompleted; from here on isPreviewing is true and
        // takePicture can run.
        this.camera = camera

    }, Emitter.BackpressureMode.DROP)

    fun takePicture(context: Context): Observable<File> {


        // Emits a FatalException when no camera is stored. Otherwise the JPEG callback writes the
        // bytes to the cache directory and emits the saved file.
        return Observable.fromEmitter<File>({ subscriber: Emitter<File> ->
            if (camera == null) {
                subscriber.onError(FatalException("Camera not ready"))
            } else {
                camera?.takePicture(null, null, Camera.PictureCallback { bytes, _ ->
                    val file = FileUtils.saveBytesToFile("head_to_position", context.cacheDir, bytes, FileUtils.FileExtension.JPEG)
                    // A null return from the save is reported as an IOException, and no file is
                    // emitted.
                    if (file == null) {
                        subscriber.onError(IOException("Could not save photo to cache directory"))
                        return@PictureCallback
                    }
                    subscriber.onNext(file)
                    subscriber.onCompleted()

                    Log.d(TAG, "photo: " + file!!.absolutePath)
                })
            }
        }, Emitter.BackpressureMode.DROP)
    }

    /**
     * Does nothing when no camera is held. Clearing the field makes isPreviewing false and makes
     * takePicture report an error.
     */
    fun releaseCamera() {
        camera?.stopPreview()
        camera?.release()
        camera = null
    }

    /**
     * Opens every camera whose facing matches and releases the one opened before it, so the last
     * match is returned. Open failures are only logged, and the method returns null when nothing
     * opened.
     */
    private fun openCamera(position: Int): Camera? {
        Log.d(TAG, "opening camera $position")
        var camera: Camera?
        camera = null
        val cameraInfo = Camera.CameraInfo()
        val numberOfCameras = Camera.getNumberOfCameras()
        for (i in 0 until numberOfCameras) {
            Camera.getCameraInfo(i, cameraInfo)
            if (cameraInfo.facing == position) {
                try {
                    val opened = Camera.open(i)
                    camera?.release()
                    camera = opened
                } catch (e: RuntimeException) {
                    Log.e(TAG, "Camera failed to open: " + e.localizedMessage)
                }

            }
        }

        return camera
    }


    /**
     * Computes stretch factors so the preview's aspect ratio matches the view, then keeps only the
     * relative factor on one axis. Example: preview 1920x1080 in a 1080x2160 view reaches the
     * third branch, giving scaleX = (2160/1920)/(1080/1080) = 1.125 and scaleY = 1. So sx is 1.125
     * and sy is 1.
     */
    private fun setupTextureView(optimalPreviewSize: Camera.Size, textureView: TextureView) {

        val textureViewWidth = textureView.width
        val textureViewHeight = textureView.height
        // imageWidth holds the longer side of the preview, imageHeight the shorter one
        var imageWidth = optimalPreviewSize.width.toFloat()
        var imageHeight = optimalPreviewSize.height.toFloat()
        if (imageWidth < imageHeight) {
            val temp = imageWidth
            imageWidth = imageHeight
            imageHeight = temp
        }

        Log.d(TAG, "image: " + imageHeight + "x" + imageWidth + ". view: " + textureViewWidth + "x" + textureViewHeight)
        var scaleX = 1.0f
        var scaleY = 1.0f

        val textureViewWidthF = textureViewWidth.toFloat()
        val textureViewHeightF = textureViewHeight.toFloat()
        if (imageHeight >= textureViewWidthF && imageWidth >= textureViewHeightF) {
            scaleX = imageHeight / textureViewWidthF
            scaleY = imageWidth / textureViewHeightF
        } else if (imageHeight < textureViewWidthF && imageWidth < textureViewHeightF) {
            scaleX = textureViewHeightF / imageWidth
            scaleY = textureViewWidthF / imageHeight

        } else if (textureViewWidthF <= imageHeight) {
            if (textureViewHeightF > imageWidth) {
                scaleX = textureViewHeightF / imageWidth / (textureViewWidthF / imageHeight)
            } else if (imageWidth > textureViewHeightF) {
                scaleY = imageWidth / textureViewHeightF
            }
        } else {
            scaleY = textureViewWidthF / imageHeight / (textureViewHeightF / imageWidth)
        }


        var sx = 1.0f
        var sy = 1.0f
        // Dividing by the smaller factor leaves one axis at 1, so only the relative stretch is
        // applied.
        if (scaleX > scaleY) {
            sx = scaleX / scaleY
        } else {
            sy = scaleY / scaleX
        }

        // Scaling pivots on the view centre, using integer division, so the preview is stretched
        // around its middle.
        val px = textureViewWidth / 2
        val py = textureViewHeight / 2

        val matrix = Matrix()
        matrix.setScale(sx, sy, px.toFloat(), py.toFloat())
        Log.d(TAG, "sx: $sx; sy: $sy.")

        textureView.setTransform(matrix)

    }

    private fun isNexus6API21(): Boolean {
        // Matches a model name that contains "nexus" in any letter case and also contains "6"
        // anywhere.
        return (Build.MODEL.toLowerCase().contains("nexus") && Build.MODEL.contains("6"))
    }

    /**
     * Carries a message as a Throwable and is passed to onError when the camera cannot be
     * configured or is not open.
     */
    class FatalException(message: String) : Throwable(message)
}
