/*
 * Adapts one target object to RxJava's Action, Consumer and Function interfaces, choosing behavior
 * by an integer id. In accept and apply, every branch casts the target to a one-argument Kotlin
 * function and calls it with the value, so the branches differ only in the return type named in
 * the cast. run handles three cases: id 1 emits TakePhotoTerminated from a CameraFragment, id 8
 * clears the face-detection flag of a FaceDetectionFragment, and any other id clears the flag of a
 * PersonFaceDetectionFragment.
 */
package com.jalsanor.android.messages.features.head.creation.image.camera

import com.jalsanor.android.messages.features.head.creation.image.facedetection.FaceDetectionFragment
import com.jalsanor.android.messages.features.head.creation.image.facedetection.PersonFaceDetectionFragment
import com.jalsanor.android.messages.utilities.events.ConsumableEvent
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function

class CameraFragmentRxCallback(private val mFragment: Any, private val delegateFunctionInvokeId: Int): Action,Consumer<Any>, Function<Any, Any> {
    override fun accept(obj: Any?) {
        when (delegateFunctionInvokeId) {
            0, 2, 3 -> (mFragment as (Any?) -> Any?).invoke(obj)

            // Declaring a Unit return checks nothing at runtime; accept discards whatever the
            // function returns.
            5 -> (mFragment as (Any?) -> Unit).invoke(obj)

            7, 9 -> (mFragment as (Any?) -> Unit)(obj)

            12, 14 -> (mFragment as (Any?) -> Unit)(obj)

            else -> (mFragment as (Any?) -> Any?).invoke(obj)
        }
    }

    override fun apply(t: Any): Any? {
        return when (delegateFunctionInvokeId) {
            4 -> (mFragment as (Any?) -> Any?).invoke(t)
            6 -> (mFragment as (Any?) -> Any?)(t)
            11 -> (mFragment as (Any?) -> Any?).invoke(t)

            16 -> (mFragment as (Any?) -> Any?).invoke(t)

            18 -> (mFragment as (Any?) -> Any?).invoke(t)

            else -> (mFragment as (Any?) -> Any?).invoke(t)
        }
    }

    override fun run() {
        when (delegateFunctionInvokeId) {
            1 -> (mFragment as CameraFragment).listenerSubject.onNext(
                    ConsumableEvent(
                            TakePhotoEvent.TakePhotoTerminated()
                    )
            )

            8 -> (mFragment as FaceDetectionFragment).mFaceDetectionRunning = false

            else -> (mFragment as PersonFaceDetectionFragment).mFaceDetectionRunning = false
        }
    }
}
