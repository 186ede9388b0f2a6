/*
 * Lets the user pick a photo with the system document picker, runs face detection on it in the
 * background and reports progress and outcome as events on a subject owned by the host activity.
 * The gallery is opened either from onCreate, when the start flag is set, or by a caller through
 * openGallery, and the picked uri returns through onActivityResult. A running flag is set when
 * detection subscribes and cleared when it ends; it blocks back presses and is reported to the
 * activity when the subject is first attached. Each result is wrapped in a ConsumableEvent and
 * carries the uri and the casting flag.
 */
package com.jalsanor.android.messages.features.head.creation.image.facedetection

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Pair
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import com.jalsanor.android.messages.JJApp
import com.jalsanor.android.messages.analytics.AnalyticsHelper
import com.jalsanor.android.messages.analytics.Event
import com.jalsanor.android.messages.analytics.Screen
import com.jalsanor.android.messages.features.head.creation.headcut.FaceDetectionResult
import com.jalsanor.android.messages.features.head.creation.headcut.RxFaceDetector
import com.jalsanor.android.messages.features.head.creation.image.camera.TakePhotoEvent
import com.jalsanor.android.messages.features.head.creation.image.camera.TakePhotoSubjectProvider
import com.jalsanor.android.messages.utilities.JJLog
import com.jalsanor.android.messages.utilities.events.ConsumableEvent
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import timber.log.Timber

class PersonFaceDetectionFragment : Fragment() {
    companion object {
        @JvmField
        val TAG: String = JJLog.getNormalizedTag("PersonFaceDetectionFragment")

        private const val EXTRA_SHOW_GALLERY = "EXTRA_SHOW_GALLERY"
        private const val EXTRA_FROM_CASTING = "FROM_CASTING"
        private const val REQUEST_CODE_GALLERY = 100
    }

    var mShowGalleryOnStart = false
    var mFromCasting = false
    /**
     * Read by the back callback and onActivityCreated; written only by the detection stream's
     * subscribe, terminate and error steps.
     */
    var mFaceDetectionRunning = false

    lateinit var mAnalyticsHelper: AnalyticsHelper

    var mDetectFacesDisposable: Disposable? = null

    /**
     * Taken right after subscribing and used only to log elapsed time when faces are found.
     */
    var mStartFaceDetectionTime: Long = 0
    lateinit var listenerSubject: BehaviorSubject<ConsumableEvent<TakePhotoEvent>>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val appComponent = JJApp.getAppComponent(requireContext())
        mAnalyticsHelper = appComponent.analyticsHelperProvider.get()
        appComponent.provideFirebaseCrashlyticsProvider.get()

        activity?.onBackPressedDispatcher?.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // Back presses are ignored while faces are being detected
                if (!mFaceDetectionRunning) {
                    // Disabling this callback before re-dispatching lets the dispatcher fall
                    // through to the next handler or the default back behaviour instead of calling
                    // this one again.
                    isEnabled = false
                    activity?.onBackPressedDispatcher?.onBackPressed()
                }
            }
        })

        Timber.tag(TAG).d("onCreate: ${arguments?.getBoolean(EXTRA_SHOW_GALLERY)}")

        mShowGalleryOnStart =
            savedInstanceState?.getBoolean(EXTRA_SHOW_GALLERY)
                ?: arguments?.getBoolean(EXTRA_SHOW_GALLERY) ?: false

        // Both flags are written in onSaveInstanceState, so after recreation the saved bundle
        // holds the casting flag the fragment was started with.
        mFromCasting =
            savedInstanceState?.getBoolean(EXTRA_FROM_CASTING)
                ?: arguments?.getBoolean(EXTRA_FROM_CASTING) ?: false

        if (mShowGalleryOnStart) {
            // Cleared before opening so that the saved state records false and a recreated
            // fragment does not launch the picker a second time.
            mShowGalleryOnStart = false
            openGallery(mFromCasting)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putBoolean(EXTRA_SHOW_GALLERY, mShowGalleryOnStart)
        outState.putBoolean(EXTRA_FROM_CASTING, mFromCasting)
    }

    override fun onStart() {
        super.onStart()
        Timber.tag(TAG)
            .d("onStart: mShowGalleryOnStart: $mShowGalleryOnStart; ${arguments?.getBoolean(EXTRA_SHOW_GALLERY) == true}")
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposing stops a pending detection from emitting events after the fragment is
        // destroyed.
        if (mDetectFacesDisposable?.isDisposed == false) {
            mDetectFacesDisposable?.dispose()
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The host activity must implement TakePhotoSubjectProvider, or this cast throws.
        listenerSubject = (activity as TakePhotoSubjectProvider).takePhotoSubject
        // Publishes the current running state so observers learn whether detection is still in
        // progress, for example after recreation.
        listenerSubject.onNext(ConsumableEvent(TakePhotoEvent.FaceDetectionState(mFaceDetectionRunning)))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        Timber.tag(TAG).d("onActivityResult: $requestCode; $resultCode")

        // Cancelled picks and results for other request codes are ignored.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_GALLERY) {
            val imageUri = data!!.data!!

            // The map step runs on the io thread, logging the result there and pairing it with the
            // uri so the main-thread subscriber receives both.
            mDetectFacesDisposable = RxFaceDetector.detectFaces(requireContext(), imageUri)
                .subscribeOn(Schedulers.io())
                .map { faceDetectionResult: FaceDetectionResult ->
                    mAnalyticsHelper.logFaceDetectionResult(faceDetectionResult)
                    Pair(imageUri, faceDetectionResult)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    mFaceDetectionRunning = true
                    val event: Event = Event.FaceDetection.Started
                    mAnalyticsHelper.firebaseAnalytics.logEvent(event.name, event.params)
                    listenerSubject.onNext(ConsumableEvent(TakePhotoEvent.FaceDetectionStarted()))
                }
                .doOnTerminate { mFaceDetectionRunning = false }
                .subscribe(
                    { pairResult: Pair<Uri, FaceDetectionResult> ->
                        val faces = pairResult.second.faces
                        val currentUri = pairResult.first

                        // Zero faces gives the no-faces event; one or more faces give the
                        // multiple-faces event with the full list.
                        if (faces.isEmpty()) {
                            listenerSubject.onNext(
                                ConsumableEvent(TakePhotoEvent.FaceDetectionCompleteNoFaces(currentUri, mFromCasting))
                            )
                        } else {
                            Timber.tag(TAG)
                                .d("face detection took ${System.currentTimeMillis() - this.mStartFaceDetectionTime}")
                            listenerSubject.onNext(
                                ConsumableEvent(
                                    TakePhotoEvent.FaceDetectionCompleteMultipleFaces(
                                        faces,
                                        currentUri,
                                        mFromCasting
                                    )
                                )
                            )
                        }
                    },
                    { e: Throwable ->
                        Timber.tag(TAG).e(e, "Unable to detect faces")
                        mFaceDetectionRunning = false
                        listenerSubject.onNext(
                            ConsumableEvent(TakePhotoEvent.FaceDetectionFailed(imageUri, mFromCasting))
                        )
                    }
                )
            // Results are delivered through the main thread, which is busy running this method, so
            // this timestamp is always set before the success handler reads it.
            mStartFaceDetectionTime = System.currentTimeMillis()
        }
    }

    fun openGallery(fromCasting: Boolean) {
        // Stored so the events emitted for the picked image carry the caller's casting flag.
        mFromCasting = fromCasting
        mAnalyticsHelper.sendScreen(requireActivity(), Screen.FACE_PHOTO_SELECT)

        val intent = Intent()
        intent.type = "image/*"
        // The chosen uri comes back to onActivityResult under REQUEST_CODE_GALLERY.
        intent.action = Intent.ACTION_OPEN_DOCUMENT
        startActivityForResult(intent, REQUEST_CODE_GALLERY)
    }
}
