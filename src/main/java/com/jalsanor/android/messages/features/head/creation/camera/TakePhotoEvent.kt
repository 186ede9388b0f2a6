/*
 * Events for the camera lifecycle, photo capture and face detection, delivered wrapped in
 * ConsumableEvent through the subject of TakePhotoSubjectProvider.
 */
package com.jalsanor.android.messages.features.head.creation.camera

import android.net.Uri
import com.jalsanor.android.messages.features.head.creation.headcut.DetectedFaceInfo

sealed class TakePhotoEvent {

    class TakePhotoStarted : TakePhotoEvent()

    class TakePhotoTerminated : TakePhotoEvent()

    /**
     * Carries the photo and which camera facing took it.
     */
    class TakePhotoComplete(
        val uri: Uri,
        val useFrontFacingCamera: Boolean
    ) : TakePhotoEvent()

    /**
     * th is a plain constructor parameter with no val, so receivers cannot read the cause.
     */
    class TakePhotoFailed(th: Throwable) : TakePhotoEvent()

    class OnlyStandAloneCameraEvent : TakePhotoEvent()

    class OnCameraStarted : TakePhotoEvent()
    class OnCameraFailed(val th: Throwable) : TakePhotoEvent()
    class OnCameraDestroyed : TakePhotoEvent()

    class FaceDetectionStarted : TakePhotoEvent()
    class FaceDetectionCompleteNoFaces(val imageUrl: Uri) : TakePhotoEvent()
    /**
     * Unlike the other face-detection events, the image Uri here can be null.
     */
    class FaceDetectionCompleteMultipleFaces(val faces: MutableList<DetectedFaceInfo>, val imageUrl: Uri?) : TakePhotoEvent()
    class FaceDetectionFailed(val imageUrl: Uri) : TakePhotoEvent()
    class FaceDetectionState(val isFaceDetectionRunning: Boolean) : TakePhotoEvent()
}
