/*
 * Maps an integer id to one behavior in a single Function1, so one class can serve every step of
 * the camera Rx chains. Ids 0 to 3 and the fallback each emit a TakePhotoEvent onto the fragment's
 * listenerSubject and return Unit. Id 4 instead returns an Observable that flatMap subscribes to.
 * The argument is cast to the type each id expects, so a mismatched value throws
 * ClassCastException.
 */
package com.jalsanor.android.messages.features.head.creation.image.camera

import android.net.Uri
import com.jalsanor.android.messages.utilities.events.ConsumableEvent
import io.reactivex.Observable
import timber.log.Timber
import java.io.File

// Camera fragment callbacks, selected by id
class CameraFragmentCallback(private val mFragment: CameraFragment, private val delegateFunctionInvokeId: Int): Function1<Any?, Any> {
    override fun invoke(obj: Any?): Any {
        return when (delegateFunctionInvokeId) {
            0 -> {
                mFragment.listenerSubject.onNext(
                    ConsumableEvent(
                        TakePhotoEvent.TakePhotoStarted()
                    )
                )
                Unit
            }
            1 -> {
                val throwable = obj as Throwable
                // Logs with Timber's default tag, unlike id 3, which logs under CameraFragment.TAG
                // with a message.
                Timber.e(throwable)
                mFragment.listenerSubject.onNext(
                    ConsumableEvent(
                        TakePhotoEvent.OnCameraFailed(
                            throwable
                        )
                    )
                )
                Unit
            }
            2 -> {
                val file = obj as File
                // Turns the saved photo file into a file Uri; the event also records whether the
                // front camera took it.
                val uri = Uri.fromFile(file)
                mFragment.listenerSubject.onNext(
                    ConsumableEvent(
                        TakePhotoEvent.TakePhotoComplete(
                            uri,
                            mFragment.mCameraHelper.useFrontFacingCamera
                        )
                    )
                )
                Unit
            }
            3 -> {
                val throwable = obj as Throwable
                Timber.tag(CameraFragment.TAG).e(throwable, "Error occurred while taking photo:")
                mFragment.listenerSubject.onNext(
                    ConsumableEvent(
                        TakePhotoEvent.TakePhotoFailed(throwable)
                    )
                )
                Unit
            }
            4 -> {
                val isGranted = obj as Boolean
                if (isGranted) {
                    // The activity and view are resolved now, on the calling thread, before the
                    // deferred callable runs.
                    val activity = mFragment.requireActivity()
                    val cameraTextureView = mFragment.binding.cameraTextureView
                    // fromCallable runs the open only when subscribed and turns a thrown exception
                    // into onError, which openCamera routes to id 1.
                    Observable.fromCallable {
                        mFragment.mCameraHelper.safeCameraOpenInView(
                            activity,
                            cameraTextureView
                        )
                    }
                } else {
                    // A denied permission becomes an error, so the chain fails instead of emitting
                    // a camera.
                    Observable.error<Any>(SecurityException())
                }
            }
            else -> {
                // Reached by any id outside 0 to 4, such as the 5 that openCamera passes for its
                // success callback.
                mFragment.listenerSubject.onNext(
                    ConsumableEvent(
                        TakePhotoEvent.OnCameraStarted()
                    )
                )
                Unit
            }
        }
    }
}
