/*
 * Lets the user pick an image in a gallery app, runs face detection on it off the main thread and
 * reports each stage as a TakePhotoEvent on a BehaviorSubject owned by the hosting activity.
 * Control runs from openGallery to onActivityResult with request code 100, then
 * processSelectedPhoto, which calls onFaceDetectionStarted on subscribe and then
 * onFaceDetectionFinished followed by onFaceDetectionComplete (and processFaces) or
 * onFaceDetectionFailed. mFaceDetectionRunning is the shared state between these callbacks.
 * onActivityCreated must run before any detection starts, because it assigns the subject every
 * callback emits to. Nothing in this class calls openGallery.
 */
package com.jalsanor.android.messages.features.head.creation.facedetection

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Pair

import androidx.fragment.app.Fragment

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.jalsanor.android.messages.JJApp
import com.jalsanor.android.messages.analytics.AnalyticsHelper
import com.jalsanor.android.messages.analytics.Screen
import com.jalsanor.android.messages.features.head.creation.camera.TakePhotoEvent
import com.jalsanor.android.messages.features.head.creation.camera.TakePhotoSubjectProvider
import com.jalsanor.android.messages.features.head.creation.headcut.DetectedFaceInfo
import com.jalsanor.android.messages.features.head.creation.headcut.RxFaceDetector
import com.jalsanor.android.messages.utilities.Log
import com.jalsanor.android.messages.utilities.events.ConsumableEvent

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject

import javax.inject.Inject

import kotlin.jvm.JvmStatic

class FaceDetectionFragment : Fragment() {
    companion object {
        @JvmField
        val TAG: String = Log.getNormalizedTag(FaceDetectionFragment::class.java)

        /**
         * No arguments are set here, so the EXTRA_SHOW_GALLERY lookup in onCreate reads a null
         * Bundle and logs "onCreate: null".
         */
        @JvmStatic
        fun newInstance(): FaceDetectionFragment {
            val fragment = FaceDetectionFragment()
            return fragment
        }
    }

    @Inject
    lateinit var firebaseCrashlytics: FirebaseCrashlytics

    @Inject
    lateinit var mAnalyticsHelper: AnalyticsHelper
    /**
     * Holds the subscription from the most recent processSelectedPhoto call so that onDestroy can
     * cancel it.
     */
    private var mDetectFacesDisposable: Disposable? = null

    /**
     * True from subscription until the detection stream terminates; onActivityCreated reports it
     * as a FaceDetectionState event.
     */
    private var mFaceDetectionRunning = false
    /**
     * Assigned in onActivityCreated; emitting before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var listenerSubject: BehaviorSubject<ConsumableEvent<TakePhotoEvent>>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        JJApp.getAppComponent(requireContext()).inject(this)

        Log.d(TAG, "onCreate: " + arguments?.getBoolean("EXTRA_SHOW_GALLERY"))

    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The cast throws ClassCastException if the host activity does not implement
        // TakePhotoSubjectProvider.
        listenerSubject = (activity as TakePhotoSubjectProvider).takePhotoSubject

        // The subject keeps this as its latest value, so subscribers that arrive later still
        // receive the current running state.
        listenerSubject.onNext(ConsumableEvent(TakePhotoEvent.FaceDetectionState(mFaceDetectionRunning)))

    }

    override fun onActivityResult(requestCode: Int, responseCode: Int, intent: Intent?) {

        Log.d(TAG, "onActivityResult: $requestCode; $responseCode")

        // A cancelled pick or any other non-OK result is dropped and no event is emitted.
        if (responseCode != Activity.RESULT_OK) {
            return
        }

        when (requestCode) {
            // gallery request started in openGallery()
            100 -> {
                val imageUri = intent!!.data!!
                processSelectedPhoto(imageUri)
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

    }

    override fun onStart() {
        super.onStart()
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onDestroy() {
        super.onDestroy()

        // Disposing stops the pending callbacks, so no events are emitted after the fragment is
        // destroyed.
        if (mDetectFacesDisposable != null && !mDetectFacesDisposable!!.isDisposed) {
            mDetectFacesDisposable?.dispose()
        }
    }

    fun openGallery() {

        val activity = requireActivity()

        mAnalyticsHelper.sendScreen(activity, Screen.FACE_PHOTO_SELECT)

        val openGalleryIntent = Intent()
            .setType("image/*")
            .setAction(Intent.ACTION_GET_CONTENT)
        // The request code 100 must match the branch in onActivityResult.
        startActivityForResult(openGalleryIntent, 100)

    }

    fun processSelectedPhoto(imageUri: Uri) {

        // Detection and result logging run on the io scheduler and the callbacks run on the main
        // thread. doOnTerminate fires before the success or error consumer, so the running flag is
        // already false when the completion event goes out.
        mDetectFacesDisposable = RxFaceDetector.detectFaces(requireContext(), imageUri)
            .subscribeOn(Schedulers.io())
            .map { detectionResult ->
                mAnalyticsHelper.logFaceDetectionResult(detectionResult)
                Pair(imageUri, detectionResult)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { onFaceDetectionStarted() }
            .doOnTerminate { onFaceDetectionFinished() }
            .subscribe({ uriToResult ->
                val (_, detectedFacesInfo) = uriToResult.second
                val imageUrl = uriToResult.first
                onFaceDetectionComplete(detectedFacesInfo, imageUrl) }
                , { error ->
                Log.e(TAG, "Unable to detect faces", error)
                firebaseCrashlytics.recordException(error)
                onFaceDetectionFailed(imageUri)
            })

    }


    fun onFaceDetectionStarted() {

        mFaceDetectionRunning = true

        mAnalyticsHelper.logFaceDetectionStarted()

        listenerSubject.onNext(ConsumableEvent(TakePhotoEvent.FaceDetectionStarted()))

    }

    fun onFaceDetectionComplete(facesInfo: List<DetectedFaceInfo>, uri: Uri) {

        // An empty list gives the NoFaces event; any non-empty list, even one with a single face,
        // goes to processFaces.
        if (facesInfo.isEmpty()) {
            listenerSubject.onNext(ConsumableEvent(TakePhotoEvent.FaceDetectionCompleteNoFaces(uri)))
        } else {
            processFaces(facesInfo, uri)
        }

    }

    fun processFaces(facesInfo: List<DetectedFaceInfo>, uri: Uri) {

        // toMutableList hands the event a new mutable copy instead of the list produced by
        // detection.
        listenerSubject.onNext(ConsumableEvent(TakePhotoEvent.FaceDetectionCompleteMultipleFaces(facesInfo.toMutableList(), uri)))

    }

    fun onFaceDetectionFailed(uri: Uri) {
        // This repeats what doOnTerminate already did on errors, so the flag is false whichever
        // path runs first.
        mFaceDetectionRunning = false

        listenerSubject.onNext(ConsumableEvent(TakePhotoEvent.FaceDetectionFailed(uri)))
    }

    fun onFaceDetectionFinished() {
        mFaceDetectionRunning = false
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

}
