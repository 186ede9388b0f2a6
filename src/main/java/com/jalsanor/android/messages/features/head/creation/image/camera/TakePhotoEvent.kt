/*
 * Defines the closed set of events for camera lifecycle, photo capture and face detection, so a
 * `when` over TakePhotoEvent can be exhaustive without an else branch.
 */
package com.jalsanor.android.messages.features.head.creation.image.camera

import android.net.Uri
import com.jalsanor.android.messages.features.head.creation.headcut.DetectedFaceInfo

sealed class TakePhotoEvent {

    class OnlyStandAloneCameraEvent : TakePhotoEvent()
    class OnCameraStarted : TakePhotoEvent()
    class OnCameraFailed(val th: Throwable) : TakePhotoEvent()
    class OnCameraDestroyed : TakePhotoEvent()
    class TakePhotoStarted : TakePhotoEvent()
    class TakePhotoTerminated : TakePhotoEvent()
    class TakePhotoFailed(val th: Throwable) : TakePhotoEvent()
    /**
     * Pairs the captured photo's Uri with which camera took it.
     */
    class TakePhotoComplete(val uri: Uri, val useFrontFacingCamera: Boolean) : TakePhotoEvent()

    class FaceDetectionState(val isFaceDetectionRunning: Boolean) : TakePhotoEvent()
    class FaceDetectionStarted : TakePhotoEvent()
    /**
     * Only this result allows a null imageUrl; the no-faces and failed events require one, and all
     * three default fromCasting to false.
     */
    class FaceDetectionCompleteMultipleFaces(
        val faces: List<DetectedFaceInfo>,
        val imageUrl: Uri?,
        val fromCasting: Boolean = false
    ) : TakePhotoEvent()
    class FaceDetectionCompleteNoFaces(
        val imageUrl: Uri,
        val fromCasting: Boolean = false
    ) : TakePhotoEvent()
    class FaceDetectionFailed(
        val imageUrl: Uri,
        val fromCasting: Boolean = false
    ) : TakePhotoEvent()
}
