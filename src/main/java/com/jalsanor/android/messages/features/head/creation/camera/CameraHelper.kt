/*
 * Opens a camera of the chosen facing, picks a picture size and a preview size with the same
 * aspect ratio, and sets rotation and focus. It then starts the preview on a TextureView and
 * scales the view's transform to fit. Opening and capture are each wrapped in an RxJava
 * Observable. The opened camera is kept in the `camera` field, which takePicture reads and
 * releaseCamera clears, so a camera must have been opened before a picture can be taken. Static
 * helpers in the companion check for a front camera and the camera permission, and search for
 * matching sizes.
 */
package com.jalsanor.android.messages.features.head.creation.camera

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Matrix
import android.hardware.Camera
import android.os.Build
import android.view.TextureView
import androidx.core.content.ContextCompat
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.jalsanor.android.messages.fbmessenger.R
import com.jalsanor.android.messages.utilities.FileUtils
import com.jalsanor.android.messages.utilities.Log
import com.jalsanor.android.messages.utilities.Utils
import io.reactivex.Observable
import java.io.File
import java.io.IOException
import java.util.Locale

class CameraHelper {

    /**
     * Sent through onError when configuring the camera fails or when takePicture runs with no open
     * camera.
     */
    class FatalException(message: String) : Throwable(message)

    @get:JvmName("hasFrontFacingCamera")
    val hasFrontFacingCamera: Boolean by lazy { Companion.hasFrontFacingCamera() }

    @get:JvmName("useFrontFacingCamera")
    var useFrontFacingCamera: Boolean = hasFrontFacingCamera

    /**
     * Turns true only once openCameraWithPermissions has stored its camera, and false again after
     * releaseCamera.
     */
    val isPreviewing
        get() = camera != null

    @JvmField
    var camera: Camera? = null

    fun openCameraWithPermissions(activity: Activity, textureView: TextureView): Observable<Camera> {
        // The body runs on every subscription and opens a new camera each time. It completes with
        // no item if no camera of that facing opens or no sizes match, and sends FatalException if
        // the display orientation can't be read.
        return Observable.create { emitter ->
            val cameraFacing = if (useFrontFacingCamera) Camera.CameraInfo.CAMERA_FACING_FRONT else Camera.CameraInfo.CAMERA_FACING_BACK

            val camera = openCamera(cameraFacing)
            if (camera == null) {
                emitter.onComplete()
                return@create
            }

            val parameters = camera.parameters

            val previewSizes = parameters.getSupportedPreviewSizes()
            val pictureSizes = parameters.getSupportedPictureSizes()
            val sizes = getOptimalSizes(previewSizes, pictureSizes)
            var displayOrientation = 0
            // getOptimalSizes returns [picture, preview] or an empty array, so getOrNull turns the
            // no-match case into null.
            val previewSize = sizes.getOrNull(1)
            val pictureSize = sizes.getOrNull(0)
            if (pictureSize == null || previewSize == null) {
                android.util.Log.wtf(TAG, "Seriously?")
                camera.release()
                emitter.onComplete()
                return@create
            }

            try {
                displayOrientation = Utils.getDisplayOrientation(activity, cameraFacing, useFrontFacingCamera);
            } catch (e: Exception) {
                // The error is reported, the camera is released and configuration stops here
                Log.e(TAG, "Error while getting display orientation:" + e.message);
                val error = activity.getString(R.string.error_message_camera_configuring);
                camera.release()
                emitter.onError(FatalException(error));
                return@create
            }

            // The front camera adds 180 degrees. For example, front with orientation 270 gives
            // 450; the branch below turns that into 360 - 90 = 270, and % 360 keeps 270. Back with
            // 90 stays 90, and exactly 360 becomes 0.
            var rotation = (if (useFrontFacingCamera) 180 else 0) + displayOrientation
            if (rotation > 360) {
                rotation = 360 - rotation % 360;
            }
            rotation %= 360
            // On matching models the front-camera rotation is turned another half turn, for
            // example 270 becomes 90.
            if (isNexus6API21() && useFrontFacingCamera) {
                rotation += 180;
                rotation %= 360;
            }

            parameters.setRotation(rotation);
            parameters.setPreviewSize(previewSize.width, previewSize.height);
            parameters.setPictureSize(pictureSize.width, pictureSize.height);
            if (parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            }
            camera.setParameters(parameters);
            camera.setDisplayOrientation(displayOrientation);
            // The preview starts before the texture is attached. If setPreviewTexture throws
            // IOException, it is only logged and recorded, and the camera is still emitted.
            camera.startPreview();
            try {
                camera.setPreviewTexture(textureView.getSurfaceTexture())
            } catch (e: IOException) {
                Log.e(TAG, "camera.setPreviewTexture", e)
                FirebaseCrashlytics.getInstance().recordException(e);
            }

            setupTextureView(previewSize, textureView)

            emitter.onNext(camera)
            emitter.onComplete()

            // The field is set after onNext and onComplete, so a subscriber that receives the
            // camera synchronously still sees the field's old value.
            this.camera = camera
        }
    }

    fun takePicture(context: Context): Observable<File> {
        // Finishes asynchronously: items are sent from the JPEG callback, and the shutter and raw
        // callbacks are null. The bytes are saved as a JPEG in the cache directory; a null result
        // from the save becomes an IOException.
        return Observable.create { emitter ->
            if (camera == null) {
                emitter.onError(FatalException("Camera not ready"))
                return@create
            }

            camera?.takePicture(null, null) { data: ByteArray, _: Camera? ->
                val photo = FileUtils.saveBytesToFile("head_to_position", context.cacheDir, data, FileUtils.FileExtension.JPEG)
                if (photo == null) {
                    emitter.onError(IOException("Could not save photo to cache directory"))
                    return@takePicture
                }
                emitter.onNext(photo)
                emitter.onComplete()
                Log.d(TAG, "photo: ${photo.absolutePath}")
            }
        }
    }

    /**
     * With no open camera, this only sets the field to null.
     */
    fun releaseCamera() {
        camera?.stopPreview()
        camera?.release()
        camera = null
    }

    companion object {
        @JvmField
        val TAG = Log.getNormalizedTag(CameraHelper::class.java)

        /**
         * Tries every picture and preview pair, keeps only pairs whose float width/height ratios
         * are exactly equal, and keeps the pair whose picture has the most pixels. Because the
         * test is a strict >, the first pair found wins a tie. For example, pictures 4000x3000 and
         * 1920x1080 with previews 1280x720 and 640x480 give [4000x3000, 640x480], since 12,000,000
         * beats 2,073,600.
         */
        fun getOptimalSizes(previewSizes: List<Camera.Size>, pictureSizes: List<Camera.Size>): Array<Camera.Size?> {
            Log.d(TAG, """
                preview sizes: ${previewSizes.map { "[${it.width}x${it.height}. Ratio: ${it.width.toFloat() / it.height}]" }}
                picture sizes: ${pictureSizes.map { "[${it.width}x${it.height}. Ratio: ${it.width.toFloat() / it.height}]" }}""")

            var bestSizes = arrayOfNulls<Camera.Size>(0)
            var bestResolution: Long = 0
            for (pictureSize in pictureSizes) {
                for (previewSize in previewSizes) {
                    if (pictureSize.width.toFloat() / pictureSize.height != previewSize.width.toFloat() / previewSize.height) continue
                    val resolution = (pictureSize.width * pictureSize.height).toLong()
                    if (resolution > bestResolution) {
                        bestResolution = resolution
                        bestSizes = arrayOf<Camera.Size?>(pictureSize, previewSize)
                    }
                }
            }
            return bestSizes
        }

        /**
         * Returns true at the first front-facing camera, and false when there are no cameras or
         * none face front.
         */
        fun hasFrontFacingCamera(): Boolean {
            val cameraCount = Camera.getNumberOfCameras()
            if (cameraCount > 0) {
                val info = Camera.CameraInfo()
                for (i in 0 until cameraCount) {
                    Camera.getCameraInfo(i, info)
                    if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                        return true
                    }
                }
            }
            return false
        }

        @JvmStatic
        fun hasCameraPermission(context: Context): Boolean {
            // Checks only the runtime grant state of the CAMERA permission.
            return ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
        }
    }

    /**
     * Every camera whose facing matches is opened, and any camera opened earlier in the loop is
     * released first. The last one that opened is returned. Open failures are logged and skipped,
     * and null means none matched or all failed.
     */
    fun openCamera(cameraType: Int): Camera? {
        Log.d(TAG, "opening camera $cameraType")

        val info = Camera.CameraInfo()
        val cameraCount = Camera.getNumberOfCameras()
        var camera: Camera? = null
        for (camIdx in 0 until cameraCount) {
            Camera.getCameraInfo(camIdx, info)
            if (info.facing == cameraType) {
                try {
                    val opened = Camera.open(camIdx)
                    camera?.release()
                    camera = opened
                } catch (e: RuntimeException) {
                    Log.e(TAG, "Camera failed to open: " + e.localizedMessage)
                }
            }
        }

        return camera
    }

    @Suppress("LocalVariableName")
    fun setupTextureView(size: Camera.Size, textureView: TextureView) {
        val viewWidth = textureView.width
        val viewHeight = textureView.height

        // The size is swapped so that iw is the short side, giving portrait orientation.
        var iw = size.width.toFloat() // image width
        var ih = size.height.toFloat() // image height
        if (iw > ih) {
            val t = iw
            iw = ih
            ih = t
        }
        Log.d(TAG, "image: $iw" + "x" + ih + ". view: $viewWidth" + "x$viewHeight")

        var sh = 1f // scale height
        var sw = 1f // scale width
        // For example, preview 1280x720 becomes 720x1280. In a 1080x2160 view both are smaller, so
        // sw = 2160/1280 = 1.6875 and sh = 1080/720 = 1.5.
        when {
            iw >= viewWidth && ih >= viewHeight -> {
                sw = iw / viewWidth
                sh = ih / viewHeight
            }
            iw < viewWidth && ih < viewHeight -> {
                sw = viewHeight / ih
                sh = viewWidth / iw
            }
            viewWidth > iw -> {
                sh = viewWidth / iw / (viewHeight / ih)
            }
            viewHeight > ih -> {
                sw = viewHeight / ih / (viewWidth / iw)
            }
            ih > viewHeight -> {
                sh = ih / viewHeight
            }
        }
        var fx = 1f // final x
        var fy = 1f // final y
        // Only the ratio of the two factors is used: the larger axis is stretched and the other
        // stays 1. In the example, fx = 1.125 and fy = 1, scaled around the view's center.
        if (sw > sh) {
            fx = sw / sh
        } else {
            fy = sh / sw
        }

        val displayCenterX: Int = viewWidth / 2
        val displayCenterY: Int = viewHeight / 2

        val m = Matrix()
        m.setScale(fx, fy, displayCenterX.toFloat(), displayCenterY.toFloat())
        Log.d(TAG, "sx: $fx; sy: $fy.")

        textureView.setTransform(m)
    }

    fun isNexus6API21(): Boolean {
        // Matches on Build.MODEL only, so the SDK level is not consulted.
        return Build.MODEL.lowercase(Locale.US).contains("nexus") && Build.MODEL.contains("6")
    }
}
