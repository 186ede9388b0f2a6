/*
 * Lets the user pick an image in a gallery app, either on demand or right after the fragment is
 * created, then detects faces in it off the main thread and reports each stage as a TakePhotoEvent
 * on a BehaviorSubject owned by the hosting activity. Control runs from openGallery to
 * onActivityResult with request code 100, then processSelectedPhoto and its callbacks:
 * onFaceDetectionStarted, onFaceDetectionFinished, then onFaceDetectionComplete (and processFaces)
 * or onFaceDetectionFailed. mShowGalleryOnStart is read from arguments or saved state so that the
 * gallery opens once, not again on recreation. mFaceDetectionRunning and mStartFaceDetectionTime
 * are shared between the callbacks, and onActivityCreated must assign the subject before detection
 * emits anything.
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

class PersonFaceDetectionFragment : Fragment() {
    companion object {
        @JvmField
        val TAG: String = Log.getNormalizedTag(PersonFaceDetectionFragment::class.java)

        @JvmStatic
        fun newInstance(showGallery: Boolean): PersonFaceDetectionFragment {
            val fragment = PersonFaceDetectionFragment()
            val extras = Bundle()
            extras.putBoolean("EXTRA_SHOW_GALLERY", showGallery)
            fragment.arguments = extras
            return fragment
        }
    }

    @Inject
    lateinit var firebaseCrashlytics: FirebaseCrashlytics

    @Inject
    lateinit var mAnalyticsHelper: AnalyticsHelper
    private var mDetectFacesDisposable: Disposable? = null

    private var mFaceDetectionRunning = false
    /**
     * Assigned in onActivityCreated; emitting before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var listenerSubject: BehaviorSubject<ConsumableEvent<TakePhotoEvent>>

    /**
     * Cleared as soon as the gallery is opened, so onSaveInstanceState stores false.
     */
    private var mShowGalleryOnStart = false
    /**
     * Wall-clock start of the current detection, in milliseconds, used only for the duration log
     * in processFaces.
     */
    private var mStartFaceDetectionTime: Long = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        JJApp.getAppComponent(requireContext()).inject(this)

        Log.d(TAG, "onCreate: " + arguments?.getBoolean("EXTRA_SHOW_GALLERY"))

        // Saved state wins over arguments. Example: newInstance(true) opens the gallery on first
        // create and sets the flag to false; after rotation the saved bundle holds false, so the
        // gallery does not reopen.
        mShowGalleryOnStart = (savedInstanceState ?: arguments)?.getBoolean("EXTRA_SHOW_GALLERY") ?: false

        if (mShowGalleryOnStart) {
            mShowGalleryOnStart = false
            // Only starts the picker activity; the result arrives later in onActivityResult, after
            // onActivityCreated has assigned the subject.
            openGallery()
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        listenerSubject = (activity as TakePhotoSubjectProvider).takePhotoSubject

        // The subject keeps this latest running state for subscribers that arrive later.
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
                // Set after subscribing, but results are observed on the main thread, which is
                // still inside this method, so processFaces always sees this value.
                mStartFaceDetectionTime = System.currentTimeMillis()
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        outState.putBoolean("EXTRA_SHOW_GALLERY", mShowGalleryOnStart)

    }

    override fun onStart() {
        super.onStart()

        Log.d(TAG, "onStart: mShowGalleryOnStart: $mShowGalleryOnStart; " + (arguments?.getBoolean("EXTRA_SHOW_GALLERY") ?: false))

    }

    override fun onStop() {
        super.onStop()
    }

    override fun onDestroy() {
        super.onDestroy()

        // Disposing stops the pending callbacks, so no events are emitted after destruction.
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
        startActivityForResult(openGalleryIntent, 100)

    }

    fun processSelectedPhoto(imageUri: Uri) {

        // Detection and result logging run on io and the callbacks run on main. doOnTerminate
        // fires before the consumers, so the running flag is false when the completion event is
        // emitted.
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
                onFaceDetectionComplete(detectedFacesInfo, imageUrl)
            }, { error ->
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

        // Example: a start time of 1000 and a current time of 1850 log 850. This is logged only
        // when at least one face was found.
        Log.d(TAG, "face detection took ${System.currentTimeMillis() - mStartFaceDetectionTime}")

        // The detected list is passed as it is, without a copy.
        listenerSubject.onNext(ConsumableEvent(TakePhotoEvent.FaceDetectionCompleteMultipleFaces(facesInfo, uri)))

    }

    fun onFaceDetectionFailed(uri: Uri) {
        // This repeats what doOnTerminate already did on errors.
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
