/*
 * Lets the user pick an image with the system document picker, runs face detection on it and
 * reports progress and outcome as TakePhotoEvent values to a subject supplied by the host
 * activity. The subject is fetched in onActivityCreated, so it must exist before a picker result
 * arrives. Detection runs on an IO thread, and its result is delivered on the main thread. An
 * in-flight detection is disposed when the fragment is destroyed.
 */
package com.jalsanor.android.messages.features.head.creation.image.facedetection

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Pair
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

class FaceDetectionFragment : Fragment() {
	lateinit var mAnalyticsHelper: AnalyticsHelper

	/**
	 * Each event is wrapped in a ConsumableEvent and pushed to this host-owned subject.
	 */
	lateinit var listenerSubject: BehaviorSubject<ConsumableEvent<TakePhotoEvent>>
	var mDetectFacesDisposable: Disposable? = null
	/**
	 * Set when the detection subscription starts and cleared when it terminates. A new instance
	 * starts at false, and this value is what onActivityCreated reports to the host.
	 */
	var mFaceDetectionRunning = false

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		val appComponent = JJApp.getAppComponent(requireContext())
		mAnalyticsHelper = appComponent.analyticsHelperProvider.get()

		val firebaseCrashlytics = appComponent.provideFirebaseCrashlyticsProvider.get()

		Timber.tag(TAG).d("onCreate: ${arguments?.getBoolean("EXTRA_SHOW_GALLERY")}")
	}

	override fun onActivityCreated(savedInstanceState: Bundle?) {
		super.onActivityCreated(savedInstanceState)
		// The host activity must implement TakePhotoSubjectProvider, or this cast throws
		// ClassCastException.
		listenerSubject = (activity as TakePhotoSubjectProvider).getTakePhotoSubject()
		listenerSubject.onNext(ConsumableEvent(TakePhotoEvent.FaceDetectionState(mFaceDetectionRunning)))
	}

	fun chooseFile() {
		mAnalyticsHelper.sendScreen(requireActivity(), Screen.FACE_PHOTO_SELECT)
		val intent = Intent()
		intent.type = "image/*"
		intent.action = Intent.ACTION_OPEN_DOCUMENT
		// The picked document comes back in onActivityResult under this request code.
		startActivityForResult(intent, PICK_IMAGE_REQUEST_CODE)
	}

	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		Timber.tag(TAG).d("onActivityResult: $requestCode; $resultCode")

		// Cancelled picks and other request codes are ignored.
		if (resultCode == Activity.RESULT_OK && requestCode == PICK_IMAGE_REQUEST_CODE) {
			// Both null assertions throw if the picker returns no intent or no URI.
			val photoUri = data!!.data!!
			// Detection and the analytics logging in map run on the IO scheduler. Each result is
			// paired with its URI before it moves to the main thread.
			mDetectFacesDisposable = RxFaceDetector.detectFaces(requireContext(), photoUri)
				.subscribeOn(Schedulers.io())
				.map { faceDetectionResult ->
					mAnalyticsHelper.logFaceDetectionResult(faceDetectionResult)
					android.util.Pair(photoUri, faceDetectionResult)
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
					{
						val faces = (it.second as FaceDetectionResult).faces
						val imagePhotoUri = it.first as Uri
						// An empty list gives NoFaces, and any non-empty list gives MultipleFaces.
						// So a single detected face arrives as MultipleFaces with a list of size
						// 1.
						if (faces.isEmpty()) {
							listenerSubject.onNext(ConsumableEvent(TakePhotoEvent.FaceDetectionCompleteNoFaces(imagePhotoUri)))
						} else {
							listenerSubject.onNext(ConsumableEvent(TakePhotoEvent.FaceDetectionCompleteMultipleFaces(faces, imagePhotoUri)))
						}
					},
					{
						Timber.tag(TAG).e(it, "Unable to detect faces")
						mFaceDetectionRunning = false
						// The failure event carries the picked URI, as the success events do.
						listenerSubject.onNext(ConsumableEvent(TakePhotoEvent.FaceDetectionFailed(photoUri)))
					}
				)
		}
	}

	override fun onDestroy() {
		super.onDestroy()
		// Stops a pending detection so no result event is sent after the fragment is destroyed.
		mDetectFacesDisposable?.apply { if (!isDisposed) dispose() }
	}

	companion object {
		val TAG = JJLog.getNormalizedTag("FaceDetectionFragment")
		private const val PICK_IMAGE_REQUEST_CODE = 100
	}
}
