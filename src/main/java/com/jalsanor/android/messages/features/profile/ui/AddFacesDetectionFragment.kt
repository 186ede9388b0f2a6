/*
 * Lets the user pick an image through the system document picker, runs face detection on it and
 * reports progress and outcome as TakePhotoEvent values on a BehaviorSubject taken from the host
 * activity. openGallery, or chooseFile after a permission check, launches the picker.
 * onActivityResult receives the chosen URI, keeps access to it and starts an Rx chain whose
 * callbacks emit started, no-faces, faces-found or failed events. The running flag and the
 * detection Disposable are shared between that chain, onActivityCreated and onStop. onCreate must
 * run before any picker launch because it fills the analytics helper, and onActivityCreated must
 * run before a result arrives because it sets the subject.
 */
package com.jalsanor.android.messages.features.profile.ui

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.util.Pair

import androidx.activity.addCallback
import androidx.annotation.RequiresApi
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.jalsanor.android.messages.JJApp
import com.jalsanor.android.messages.analytics.AnalyticsHelper
import com.jalsanor.android.messages.analytics.Event
import com.jalsanor.android.messages.analytics.Screen
import com.jalsanor.android.messages.features.head.creation.headcut.RxFaceDetector
import com.jalsanor.android.messages.features.head.creation.image.camera.TakePhotoEvent.FaceDetectionCompleteMultipleFaces
import com.jalsanor.android.messages.features.head.creation.image.camera.TakePhotoEvent.FaceDetectionCompleteNoFaces
import com.jalsanor.android.messages.features.head.creation.image.camera.TakePhotoEvent.FaceDetectionFailed
import com.jalsanor.android.messages.features.head.creation.image.camera.TakePhotoEvent.FaceDetectionStarted
import com.jalsanor.android.messages.features.head.creation.image.camera.TakePhotoEvent.FaceDetectionState
import com.jalsanor.android.messages.features.head.creation.image.camera.TakePhotoEvent
import com.jalsanor.android.messages.features.head.creation.image.camera.TakePhotoSubjectProvider
import com.jalsanor.android.messages.utilities.JJLog
import com.jalsanor.android.messages.utilities.events.ConsumableEvent

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject

import timber.log.Timber

class AddFacesDetectionFragment : Fragment() {

    companion object {

        /**
         * Tag used by every Timber call in this class.
         */
        @JvmField
        val TAG: String = JJLog.getNormalizedTag("AddFacesDetectionFragment")

        /**
         * Same key serves as the fragment argument and the saved-state entry that decide whether
         * the picker opens during onCreate.
         */
        private const val EXTRA_SHOW_GALLERY = "EXTRA_SHOW_GALLERY"
        /**
         * Matched in onActivityResult to recognise the picker result.
         */
        private const val REQUEST_CODE_OPEN_GALLERY = 100
        private const val MY_PERMISSIONS_REQUEST_CODE = 1
    }

    /**
     * Set in onActivityCreated; the host activity must implement TakePhotoSubjectProvider or the
     * cast throws.
     */
    lateinit var listenerSubject: BehaviorSubject<ConsumableEvent<TakePhotoEvent>>
    /**
     * Set right after subscribing and read only for the duration log when faces are found.
     */
    private var mStartFaceDetectionTime: Long = 0

    lateinit var mAnalyticsHelper: AnalyticsHelper

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        listenerSubject = (activity!! as TakePhotoSubjectProvider).takePhotoSubject
        // Tells a newly attached listener whether a detection is still in progress.
        listenerSubject.onNext(ConsumableEvent(FaceDetectionState(mFaceDetectionRunning)))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        Timber.tag(TAG).d("onActivityResult: $requestCode; $resultCode")

        // A cancelled or failed result for any request code leaves the screen through a back
        // press.
        if (resultCode != Activity.RESULT_OK) {
            requireActivity().onBackPressed()
            return
        }

        // the selected document's URI
        when (requestCode) {
            // Only the picker request is handled; an OK result with another code does nothing.
            REQUEST_CODE_OPEN_GALLERY -> {
                val uri: Uri = data!!.data!!
                val contentResolver = context?.contentResolver!!
                val takeFlags: Int =
                    Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                // Keeps the read and write grant on the document beyond this process, which
                // ACTION_OPEN_DOCUMENT results allow.
                contentResolver.takePersistableUriPermission(uri, takeFlags)
                // FaceDetectionStarted is emitted from doOnSubscribe.
                mDetectFacesDisposable =
                    RxFaceDetector
                        .detectFaces(requireContext(), uri)
                        .subscribeOn(Schedulers.io())
                        .map {
                            // map runs on the io thread, so analytics logging happens there; the
                            // Pair carries the URI through to the success handler.
                            mAnalyticsHelper.logFaceDetectionResult(it)
                            return@map Pair(uri, it)
                        }
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe {
                            // doOnSubscribe runs when subscribe is called, before detection work
                            // starts, so the flag is true as soon as the chain exists.
                            mFaceDetectionRunning = true
                            val event = Event.FaceDetection.Started
                            mAnalyticsHelper.firebaseAnalytics.logEvent(event.name, event.params)
                            listenerSubject.onNext(ConsumableEvent(FaceDetectionStarted()))
                        }
                        .doOnTerminate {
                            // Runs on success or error but not on disposal, so after onStop the
                            // field can still hold a disposed handle.
                            mDetectFacesDisposable = null
                        }
                        .doFinally {
                            // doFinally also runs after disposal from onStop, so the flag returns
                            // to false however the chain ends.
                            mFaceDetectionRunning = false
                        }
                        .subscribe({
                            val faceDetectionResult = it.second
                            val photoUri = it.first!!

                            // Zero faces gives NoFaces; one or more faces, including exactly one,
                            // gives MultipleFaces with the full list.
                            if (faceDetectionResult.faces.isEmpty()) {
                                listenerSubject.onNext(ConsumableEvent(FaceDetectionCompleteNoFaces(photoUri)))
                            } else {
                                Timber.tag(TAG)
                                    .d("face detection took ${System.currentTimeMillis() - mStartFaceDetectionTime}")
                                listenerSubject.onNext(
                                    ConsumableEvent(
                                        FaceDetectionCompleteMultipleFaces(
                                            faceDetectionResult.faces,
                                            photoUri
                                        )
                                    )
                                )
                            }
                        }, { error ->
                            Timber.tag(TAG).e(error, "Unable to detect faces")
                            mFaceDetectionRunning = false
                            // Reports the URI captured from the picker result, since no Pair
                            // exists on the error path.
                            listenerSubject.onNext(ConsumableEvent(FaceDetectionFailed(uri)))
                        })

                // Stamped after subscribe returns, so the logged duration counts from then until
                // the success callback.
                mStartFaceDetectionTime = System.currentTimeMillis()
            }
        }
    }

    private var mDetectFacesDisposable: Disposable? = null
    /**
     * True from subscription until the chain ends; read in onActivityCreated and written by the Rx
     * callbacks.
     */
    var mFaceDetectionRunning: Boolean = false

    fun chooseFile() {
        // If Android version is below 10 simply open gallery else check permissions
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            // Below Android 10 the picker opens with no permission check.
            openGallery()
        } else {
            checkPermissionForAML()
        }
    }

    // ACCESS_MEDIA_LOCATION only exists from Android 10 (Q) on
    @RequiresApi(Build.VERSION_CODES.Q)
    private fun checkPermissionForAML() {
        Log.i("Tag", "checkPermissionForAML")
        // check for permission
        val permisionCode = ContextCompat.checkSelfPermission(
            requireContext(),
            Manifest.permission.ACCESS_MEDIA_LOCATION
        )
        // When granted the picker opens at once; otherwise only the request is sent and this
        // method does not open the picker.
        if (permisionCode == PackageManager.PERMISSION_GRANTED)
            openGallery()
        else {
            Log.i("Tag", "else chooseFile")
            requestPermissionForAML()
        }
    }

    // ACCESS_MEDIA_LOCATION only exists from Android 10 (Q) on
    @RequiresApi(Build.VERSION_CODES.Q)
    private fun requestPermissionForAML() {
        Log.i("Tag", "requestPermissionForAML")
        // request for permission
        ActivityCompat.requestPermissions(
            requireContext() as Activity,
            arrayOf(Manifest.permission.ACCESS_MEDIA_LOCATION),
            MY_PERMISSIONS_REQUEST_CODE
        )
    }

    private var mShowGalleryOnStart = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val injection = JJApp.getAppComponent(requireContext())
        mAnalyticsHelper = injection.analyticsHelperProvider.get()
        injection.provideFirebaseCrashlyticsProvider.get()
        activity?.onBackPressedDispatcher?.addCallback(this) {
            activity?.onBackPressed()
        }
        Timber.tag(TAG).d("onCreate: ${arguments?.getBoolean(EXTRA_SHOW_GALLERY)}")
        // Saved state wins over the argument on recreation: with argument true, the first onCreate
        // opens the picker, and after rotation the saved false keeps it from reopening.
        mShowGalleryOnStart =
            if (savedInstanceState != null) savedInstanceState.getBoolean(EXTRA_SHOW_GALLERY) else arguments?.getBoolean(
                EXTRA_SHOW_GALLERY
            ) == true
        if (mShowGalleryOnStart) {
            // Cleared before opening so onSaveInstanceState stores false and recreation does not
            // launch the picker again.
            mShowGalleryOnStart = false
            openGallery()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putBoolean(EXTRA_SHOW_GALLERY, mShowGalleryOnStart)
    }

    override fun onStart() {
        super.onStart()
        Timber.tag(TAG).d(
            "onStart: mShowGalleryOnStart: $mShowGalleryOnStart; ${arguments?.getBoolean(
                EXTRA_SHOW_GALLERY
            ) == true}"
        )
    }

    override fun onStop() {
        super.onStop()
        // Cancels a running detection; doFinally then resets the running flag and no completion
        // event is emitted.
        mDetectFacesDisposable?.takeIf { !it.isDisposed }?.dispose()
    }

    fun openGallery() {
        mAnalyticsHelper.sendScreen(requireActivity(), Screen.FACE_PHOTO_SELECT)

        // Restricts the picker to openable image documents; the chosen one arrives in
        // onActivityResult under code 100.
        val galleryIntent = Intent()
            .setType("image/*")
            .setAction(Intent.ACTION_OPEN_DOCUMENT)
            .addCategory(Intent.CATEGORY_OPENABLE)
        startActivityForResult(galleryIntent, REQUEST_CODE_OPEN_GALLERY)
    }
}
