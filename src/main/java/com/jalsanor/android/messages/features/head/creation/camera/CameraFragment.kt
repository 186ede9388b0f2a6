/*
 * Shows a camera preview on a TextureView and reports each camera step and photo result to the
 * host activity. Each report is a TakePhotoEvent wrapped in a ConsumableEvent and pushed into a
 * BehaviorSubject that the activity supplies through TakePhotoSubjectProvider. The texture
 * callbacks drive the camera: once the surface is available, the camera permission is requested
 * through RxPermissions and CameraHelper opens the camera. Once the surface is destroyed, the
 * camera is released. onStart rebuilds the camera after a new permission grant or while it is
 * previewing, unless the surface was torn down. onStop disposes any pending open or capture
 * subscription.
 */
package com.jalsanor.android.messages.features.head.creation.camera

import android.Manifest
import android.graphics.SurfaceTexture
import android.hardware.Camera
import android.net.Uri
import android.os.Bundle
import android.view.TextureView
import android.view.View

import com.bumptech.glide.Glide
import com.jalsanor.android.messages.JJApp
import com.jalsanor.android.messages.R
import com.jalsanor.android.messages.ui.BaseFragment
import com.jalsanor.android.messages.ui.widgets.RatioImageView
import com.jalsanor.android.messages.utilities.Log
import com.jalsanor.android.messages.utilities.Utils
import com.jalsanor.android.messages.utilities.events.ConsumableEvent
import com.tbruyelle.rxpermissions2.RxPermissions

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject

class CameraFragment : BaseFragment(), TextureView.SurfaceTextureListener {

    companion object {

        private val TAG: String = Log.getNormalizedTag(CameraFragment::class.java)

        @JvmStatic
        fun newInstance(): CameraFragment {
            return CameraFragment()
        }
    }

    /**
     * Subscription for the permission request and camera open; onStop disposes it.
     */
    private var mOpenCameraDisposable: Disposable? = null

    /**
     * Set when the surface texture is destroyed and cleared whenever the camera is opened again;
     * onStart skips the rebuild while it is set.
     */
    private var mDestroySurfaceCalled: Boolean = false

    private var mTakePhotoDisposable: Disposable? = null

    private val mCameraHelper = CameraHelper()

    /**
     * Last permission state seen; gotCameraPermission compares against it to detect a new grant.
     */
    private var hasCameraPermission: Boolean = false

    /**
     * Assigned in onActivityCreated; as a lateinit property, any read before then throws.
     */
    private lateinit var listenerSubject: BehaviorSubject<ConsumableEvent<TakePhotoEvent>>

    override fun getContentViewId(): Int = com.jalsanor.android.messages.fbmessenger.R.layout.fragment_camera

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        JJApp.getAppComponent(requireContext()).inject(this)

        // Sets the permission baseline so that gotCameraPermission reports only grants made after
        // creation.
        hasCameraPermission = CameraHelper.hasCameraPermission(requireContext())

        // Saves the helper's initial camera facing into preferences.
        mPreferences.setFrontFacingCamera(mCameraHelper.useFrontFacingCamera())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<TextureView>(R.id.cameraTextureView).run {
            this.surfaceTextureListener = this@CameraFragment
        }

        val imageViewOverlay = requireView().findViewById<RatioImageView>(R.id.overlayImageView)
        // The overlay is square with its side capped at 800: a screen width of 1080 gives 800x800,
        // and a width of 720 gives 720x720.
        val overlaySize: Int = Math.min(800, Utils.getScreenWidth(requireContext()))
        with(Glide.with(context).load(com.jalsanor.android.messages.fbmessenger.R.drawable.head_peanut_overlay)) {
            this.override(overlaySize, overlaySize)
            this.into(imageViewOverlay)
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Throws ClassCastException if the host activity does not implement
        // TakePhotoSubjectProvider.
        listenerSubject = (activity as TakePhotoSubjectProvider).takePhotoSubject
    }

    override fun onStart() {
        super.onStart()

        // Sent on every start when the device has no front-facing camera.
        if (!mCameraHelper.hasFrontFacingCamera()) {
            listenerSubject.onNext(
                    ConsumableEvent(
                            TakePhotoEvent.OnlyStandAloneCameraEvent()
                    )
            )
        }
        // Example: if permission was denied at creation and granted while the fragment was
        // stopped, gotCameraPermission returns true and the camera is rebuilt. If isPreviewing is
        // already true, gotCameraPermission is not evaluated, so its baseline stays unchanged.
        // After a destroyed surface, onSurfaceTextureAvailable opens the camera instead.
        if ((mCameraHelper.isPreviewing() || gotCameraPermission()) && !mDestroySurfaceCalled) {
            pendingRecreateCamera()
        }
        showCamera()
    }

    override fun onStop() {
        super.onStop()

        mOpenCameraDisposable?.let {
            if (!it.isDisposed) {
                it.dispose()
            }
        }
        mTakePhotoDisposable?.let {
            if (!it.isDisposed) {
                it.dispose()
            }
        }
    }

    // True only when the camera permission has been granted since the last check.
    fun gotCameraPermission(): Boolean {
        var gotCameraPermission = false
        if (!hasCameraPermission) {
            gotCameraPermission = CameraHelper.hasCameraPermission(requireContext())
        }
        // Example: permission absent at the last check and granted now returns true once; the
        // baseline is then updated, so the next call returns false.
        hasCameraPermission = CameraHelper.hasCameraPermission(requireContext())
        return gotCameraPermission
    }

    fun takePhoto() {
        // The capture runs on the io scheduler and results arrive on the main thread.
        // TakePhotoStarted and TakePhotoTerminated bracket each attempt, and the terminated event
        // is sent after the complete or failed event.
        mTakePhotoDisposable = mCameraHelper.takePicture(requireContext())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    listenerSubject.onNext(
                            ConsumableEvent(
                                    TakePhotoEvent.TakePhotoStarted()
                            )
                    )
                }
                .doAfterTerminate {
                    listenerSubject.onNext(
                            ConsumableEvent(
                                    TakePhotoEvent.TakePhotoTerminated()
                            )
                    )
                }
                .subscribe({
                    // The helper's result is a File, turned into a file Uri and sent along with
                    // the camera facing in use.
                    val uri = Uri.fromFile(it)
                    listenerSubject.onNext(
                            ConsumableEvent(
                                    TakePhotoEvent.TakePhotoComplete(
                                            uri, mCameraHelper.useFrontFacingCamera()
                                    )
                            )
                    )
                }, {
                    // Failures are recorded and logged, then forwarded so the host can react.
                    firebaseCrashlytics.recordException(it)
                    Log.e(TAG, "Error occurred while taking photo:", it)
                    listenerSubject.onNext(
                            ConsumableEvent(
                                    TakePhotoEvent.TakePhotoFailed(it)
                            )
                    )
                })
    }

    fun openCamera() {
        // A denied permission becomes a SecurityException, so it takes the same error path as an
        // open failure and produces OnCameraFailed.
        mOpenCameraDisposable = RxPermissions(requireActivity()).request(Manifest.permission.CAMERA)
                .flatMap { granted ->
                    if (granted) {
                        mCameraHelper.openCameraWithPermissions(requireActivity(), requireView().findViewById(R.id.cameraTextureView))
                    } else {
                        Observable.error<Camera>(SecurityException())
                    }
                }.subscribe({
                    listenerSubject.onNext(
                            ConsumableEvent(
                                    TakePhotoEvent.OnCameraStarted()
                            )
                    )
                }, {
                    firebaseCrashlytics.recordException(it)
                    listenerSubject.onNext(
                            ConsumableEvent(
                                    TakePhotoEvent.OnCameraFailed(it)
                            )
                    )
                })
    }

    fun recreateCamera() {
        // Reuses the surface-destroyed handler to release the camera and emit OnCameraDestroyed.
        // It does this only if the view already has a texture.
        val texture = requireView().findViewById<TextureView>(R.id.cameraTextureView).surfaceTexture
        if (texture != null) {
            onSurfaceTextureDestroyed(texture)
        }

        // Cleared because the manual destroy above set the flag, and the camera is about to
        // reopen.
        mDestroySurfaceCalled = false
        openCamera()
    }

    override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
        Log.d(TAG, "onSurfaceTextureAvailable")

        mDestroySurfaceCalled = false
        openCamera()
    }

    override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {
        Log.d(TAG, "onSurfaceTextureSizeChanged")
    }

    override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {
    }

    /**
     * Releases the camera and marks the surface as torn down before the event is sent. Returning
     * true lets the TextureView release the SurfaceTexture itself.
     */
    override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
        Log.d(TAG, "onSurfaceTextureDestroyed")

        mCameraHelper.releaseCamera()
        mDestroySurfaceCalled = true

        listenerSubject.onNext(
                ConsumableEvent(
                        TakePhotoEvent.OnCameraDestroyed()
                )
        )
        return true
    }

    fun hideCamera() {
        requireView().findViewById<TextureView>(R.id.cameraTextureView).visibility = View.INVISIBLE
    }

    fun showCamera() {
        requireView().findViewById<TextureView>(R.id.cameraTextureView).visibility = View.VISIBLE
    }

    fun pendingRecreateCamera() {
        // Posting delays the rebuild until the view's message queue runs it, after onStart has
        // returned.
        requireView().findViewById<TextureView>(R.id.cameraTextureView).post {
            recreateCamera()
        }
    }

    fun toggleCamera() {
        // Flips the facing, then rebuilds so the camera for the other side opens.
        mCameraHelper.setUseFrontFacingCamera(!mCameraHelper.useFrontFacingCamera())
        recreateCamera()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
