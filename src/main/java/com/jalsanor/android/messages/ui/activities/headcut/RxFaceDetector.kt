/*
 * Runs on-device face detection on images and wraps the detector's callback task in an RxJava 1
 * Observable. detectFaces loads the image from a Uri, records file size, dimensions and per-step
 * timings into one FaceDetectionMetaData, converts the bitmap to NV21 and runs an accurate-mode
 * detector. Errors and a six-second timeout become an empty result that carries the error.
 * detectJawPoints runs a contour-mode detector on a given bitmap and turns the first face's lip
 * and face contours into four jaw-cut points. Both share firebaseVisionImage for the ARGB-to-NV21
 * conversion and close their detector in whichever listener fires.
 */
package com.jalsanor.android.messages.ui.activities.headcut

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri

import com.bumptech.glide.Glide
import com.google.firebase.ml.vision.FirebaseVision
import com.google.firebase.ml.vision.common.FirebaseVisionImage
import com.google.firebase.ml.vision.common.FirebaseVisionImageMetadata
import com.google.firebase.ml.vision.face.FirebaseVisionFace
import com.google.firebase.ml.vision.face.FirebaseVisionFaceContour
import com.google.firebase.ml.vision.face.FirebaseVisionFaceDetectorOptions
import com.jalsanor.android.messages.api.model.messages.Dimensions
import com.jalsanor.android.messages.ui.widgets.jaw.JawCutInputPoints
import com.jalsanor.android.messages.utilities.BitmapUtils
import com.jalsanor.android.messages.utilities.FileUtils
import com.jalsanor.android.messages.utilities.Log

import java.io.IOException
import java.nio.ByteBuffer
import java.util.concurrent.TimeUnit

import org.android.opensource.libraryyuv.Libyuv

import rx.Emitter
import rx.Observable

object RxFaceDetector {
    private val TAG: String = Log.getNormalizedTag(RxFaceDetector::class.java)

    /**
     * Exposed as a static method so Java callers can use it without going through the object
     * instance.
     */
    @JvmStatic
    fun detectFaces(context: Context, imageUri: Uri): Observable<FaceDetectionResult> {
        // Created once per call, outside the emitter, so the loading steps, the map and
        // onErrorReturn all fill the same instance, and any resubscription to the returned
        // Observable reuses it.
        val meta = FaceDetectionMetaData()
        return Observable
                .fromEmitter<List<FirebaseVisionFace>>({ emitter ->
                    val ts = System.currentTimeMillis()
                    // Any exception while sizing, loading or converting is recorded against the
                    // start time ts and sent as onError, which onErrorReturn below turns into an
                    // empty result rather than a failed stream.
                    val image = try {
                        // each step records its duration in meta.timings
                        val fileSizeStart = System.currentTimeMillis()
                        val fileSize = FileUtils.getHumanReadableSize(FileUtils.getSize(context, imageUri))
                        meta.timings["read_file_size"] = System.currentTimeMillis() - fileSizeStart
                        meta.photoSize = fileSize

                        val loadingStart = System.currentTimeMillis()
                        // get() blocks the calling thread until Glide has decoded the image,
                        // scaled so that it fits within 2048x2048.
                        val bitmap = Glide
                                .with(context)
                                .load(imageUri)
                                .asBitmap()
                                .atMost()
                                .into(2048, 2048)
                                .get()
                        meta.timings["loading_image"] = System.currentTimeMillis() - loadingStart

                        val dimensionsStart = System.currentTimeMillis()
                        // The original size is read from the Uri separately, because the decoded
                        // bitmap may be smaller than the file's image.
                        val dimensions = BitmapUtils.getDimensions(context, imageUri)
                        meta.timings["dimensions_read"] = System.currentTimeMillis() - dimensionsStart
                        meta.originalDimensions = dimensions

                        // This must be set before the map below dereferences it with !!, and it
                        // is, because onNext can only follow a successful load.
                        meta.downsampledDimensions = Dimensions(bitmap.width, bitmap.height)

                        val convertStart = System.currentTimeMillis()
                        val visionImage = firebaseVisionImage(bitmap)
                        meta.timings["convert_to_NV21"] = System.currentTimeMillis() - convertStart
                        visionImage
                    } catch (e: Exception) {
                        meta.shutWithError(ts, e)
                        emitter.onError(e)
                        e.printStackTrace()
                        return@fromEmitter
                    }

                    // No contour mode here, because this path only needs the faces themselves and
                    // not their contours.
                    val options = FirebaseVisionFaceDetectorOptions.Builder()
                            .setPerformanceMode(FirebaseVisionFaceDetectorOptions.ACCURATE)
                            .build()
                    val faceDetector = FirebaseVision.getInstance().getVisionFaceDetector(options)

                    faceDetector.detectInImage(image)
                            .addOnSuccessListener { faces: List<FirebaseVisionFace>? ->
                                meta.shutTiming(ts)
                                emitter.onNext(faces)
                                emitter.onCompleted()

                                // The detector is closed only after its result has been delivered.
                                // A failed detection closes it in the failure listener.
                                try {
                                    faceDetector.close()
                                } catch (e: IOException) {
                                    e.printStackTrace()
                                }
                            }
                            .addOnFailureListener { e: Exception ->
                                meta.shutWithError(ts, e)
                                emitter.onError(e)

                                try {
                                    faceDetector.close()
                                } catch (closeError: IOException) {
                                    closeError.printStackTrace()
                                }
                            }
                }, Emitter.BackpressureMode.DROP)
                .first()
                .map { list ->
                    meta.detectedCount = list.size
                    // Each face is paired with the downsampled size because detection ran on the
                    // downsampled bitmap, so its coordinates are in that bitmap's pixel space.
                    FaceDetectionResult(meta, list.map { face ->
                        DetectedFaceInfo(face, meta.downsampledDimensions!!)
                    }.toMutableList())
                }
                .doOnSubscribe { Log.d(TAG, "start face detection") }
                .doOnNext { Log.d(TAG, "face detection finished") }
                .timeout(6, TimeUnit.SECONDS)
                .onErrorReturn { e ->
                    meta.setError(e)
                    // The timeout sits above this operator, so a detection slower than six seconds
                    // ends here as a TimeoutException stored in meta, with an empty face list.
                    FaceDetectionResult(meta, mutableListOf())
                }
                .doOnNext {
                    // Placed after onErrorReturn so the metadata is logged on the success path and
                    // on the fallback path alike.
                    Log.i(TAG, "detection meta: $meta")
                }
    }

    @JvmStatic
    fun detectJawPoints(bitmap: Bitmap): Observable<JawCutInputPoints> {
        // There is no timeout or fallback on this path: detector errors reach the subscriber. If
        // no face is found, the filter passes nothing and first() ends the stream with
        // NoSuchElementException. When several faces are found, only the first in the list is
        // used.
        return Observable
                .fromEmitter<List<FirebaseVisionFace>>({ emitter ->
                    val image = firebaseVisionImage(bitmap)

                    // Contours are required because extractJawPoints reads the lip and face
                    // outlines, and the minimum face size of 0.6 makes the detector skip faces
                    // that are small relative to the image.
                    val options = FirebaseVisionFaceDetectorOptions.Builder()
                            .setPerformanceMode(FirebaseVisionFaceDetectorOptions.ACCURATE)
                            .setContourMode(FirebaseVisionFaceDetectorOptions.ALL_CONTOURS)
                            .setMinFaceSize(.6f)
                            .build()
                    val faceDetector = FirebaseVision.getInstance().getVisionFaceDetector(options)

                    faceDetector
                            .detectInImage(image)
                            .addOnSuccessListener { faces: List<FirebaseVisionFace>? ->
                                emitter.onNext(faces)
                                emitter.onCompleted()

                                try {
                                    faceDetector.close()
                                } catch (e: IOException) {
                                    e.printStackTrace()
                                }
                            }
                            .addOnFailureListener { e: Exception ->
                                emitter.onError(e)

                                try {
                                    faceDetector.close()
                                } catch (closeError: IOException) {
                                    closeError.printStackTrace()
                                }
                            }
                }, Emitter.BackpressureMode.DROP)
                .filter { it.isNotEmpty() }
                .first()
                .map { it.first() }
                .map { it.extractJawPoints() }
    }

    private fun firebaseVisionImage(bitmap: Bitmap): FirebaseVisionImage {
        Log.d(TAG, "Converting ARGB to NV21 format started (${bitmap.width}x${bitmap.height})")
        // Sized from byteCount and read with a stride of width * 4, so this assumes four bytes per
        // pixel.
        val byteBuffer = ByteBuffer.allocate(bitmap.byteCount)
        bitmap.copyPixelsToBuffer(byteBuffer)

        val outYSize = bitmap.height * bitmap.width

        val outY = ByteArray(outYSize)
        // The UV plane holds one VU pair per 2x2 block, with odd sides rounded up. For 2048x1536
        // that is 1024 * 2 * 768 = 1,572,864 bytes, exactly half of the 3,145,728-byte Y plane.
        val outUV = ByteArray(((bitmap.width + 1) / 2) * 2 * ((bitmap.height + 1) / 2))
        Libyuv.ARGBToNV21(byteBuffer.array(), bitmap.width * 4, bitmap.width, bitmap.height, outY, outUV)

        // NV21 layout: Y plane followed by the interleaved VU plane
        val byteArray = ByteArray(outYSize * 3 / 2).also {
            System.arraycopy(outY, 0, it, 0, outYSize)
            // Copies outYSize / 2 bytes of UV after the Y plane. For 2048x1536 the total is
            // 4,718,592 bytes, matching the array size of outYSize * 3 / 2.
            System.arraycopy(outUV, 0, it, outYSize, outYSize / 2)
        }
        Log.d(TAG, "Converting ARGB to NV21 format finished")

        // The metadata describes the buffer as upright NV21 with the bitmap's own width and
        // height.
        return FirebaseVisionImage.fromByteArray(byteArray, FirebaseVisionImageMetadata.Builder()
                .setWidth(bitmap.width)
                .setHeight(bitmap.height)
                .setRotation(FirebaseVisionImageMetadata.ROTATION_0)
                .setFormat(FirebaseVisionImageMetadata.IMAGE_FORMAT_NV21)
                .build())
    }

    private fun FirebaseVisionFace.extractJawPoints(): JawCutInputPoints {
        return JawCutInputPoints().apply {
            // mouth corners: midpoints between the outer upper and lower lip contour ends
            val upperLipLeft = getContour(FirebaseVisionFaceContour.UPPER_LIP_TOP).points.first()
            val lowerLipLeft = getContour(FirebaseVisionFaceContour.LOWER_LIP_BOTTOM).points.last()
            left.set((upperLipLeft.x + lowerLipLeft.x) / 2, (upperLipLeft.y + lowerLipLeft.y) / 2)

            // The right corner pairs the last point of the upper contour with the first point of
            // the lower one, the mirror of the left corner, because the two contours are read from
            // opposite ends.
            val upperLipRight = getContour(FirebaseVisionFaceContour.UPPER_LIP_TOP).points.last()
            val lowerLipRight = getContour(FirebaseVisionFaceContour.LOWER_LIP_BOTTOM).points.first()
            right.set((upperLipRight.x + lowerLipRight.x) / 2, (upperLipRight.y + lowerLipRight.y) / 2)

            // The top point averages the fifth point of each inner-lip contour. For example, (100,
            // 200) and (104, 210) give (102, 205). These contours must have at least five points,
            // or indexing throws.
            val upperLipBottom = getContour(FirebaseVisionFaceContour.UPPER_LIP_BOTTOM).points[4]
            val lowerLipTop = getContour(FirebaseVisionFaceContour.LOWER_LIP_TOP).points[4]
            top.set((upperLipBottom.x + lowerLipTop.x) / 2, (upperLipBottom.y + lowerLipTop.y) / 2)

            // lowest point of the face outline
            val bottomFacePoint = getContour(FirebaseVisionFaceContour.FACE).points.maxBy { it.y }!!
            // The point with the greatest y is the lowest point in image coordinates, where y
            // grows downward. maxBy returns null only for an empty contour, and then the !!
            // throws.
            bottom.set(
                    bottomFacePoint.x,
                    bottomFacePoint.y
            )
        }.also {
            // Logs the finished points so each jaw extraction can be traced.
            Log.d(Log.getNormalizedTag(RxFaceDetector::class.java), "detected jaw: $it")
        }
    }

}
