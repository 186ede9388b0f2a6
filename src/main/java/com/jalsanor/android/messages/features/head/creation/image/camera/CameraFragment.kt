/*
 * Shows a camera preview on a TextureView under a sized overlay image, and reports camera and
 * photo events to the hosting activity through a BehaviorSubject of
 * ConsumableEvent<TakePhotoEvent>. Opening the camera starts with a CAMERA permission request
 * through RxPermissions. CameraFragmentCallback instances, chosen by id, then open the camera and
 * emit the resulting event. A newly available surface triggers an open. A destroyed surface stops
 * and releases the camera and sets mDestroySurfaceCalled, which stops onStart from posting another
 * open. onStop disposes any pending open or photo subscription.
 */
package com.jalsanor.android.messages.features.head.creation.image.camera

import android.Manifest
import android.content.pm.PackageManager
import android.graphics.SurfaceTexture
import android.os.Bundle
import android.view.TextureView
import android.view.View
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.jalsanor.android.messages.JJApp
import com.jalsanor.android.messages.R
import com.jalsanor.android.messages.databinding.FragmentCameraBinding
import com.jalsanor.android.messages.ui.BaseFragment
import com.jalsanor.android.messages.utilities.JJLog
import com.jalsanor.android.messages.utilities.Utils
import com.jalsanor.android.messages.utilities.events.ConsumableEvent
import com.jalsanor.app.util.viewBinding
import com.tbruyelle.rxpermissions2.RxPermissions
import io.reactivex.ObservableSource
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject
import timber.log.Timber
import kotlin.math.min

class CameraFragment: BaseFragment(R.layout.fragment_camera), TextureView.SurfaceTextureListener {

    /**
     * Shared with CameraFragmentCallback, which opens the camera through it and reads
     * useFrontFacingCamera when reporting a finished photo.
     */
    val mCameraHelper = CameraHelper()
    val binding by viewBinding(FragmentCameraBinding::bind)
    /**
     * True from surface destruction until the surface is available again; while true, onStart
     * leaves opening the camera to onSurfaceTextureAvailable.
     */
    var mDestroySurfaceCalled = false
    private var hasCameraPermission = false
    /**
     * Assigned in onActivityCreated; onStart and every callback emit into it, so reading it
     * earlier throws UninitializedPropertyAccessException.
     */
    lateinit var listenerSubject: BehaviorSubject<ConsumableEvent<TakePhotoEvent>>

    private var mOpenCameraDisposable: Disposable? = null
    var mTakePhotoDisposable: Disposable? = null

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Throws ClassCastException unless the hosting activity implements
        // TakePhotoSubjectProvider.
        listenerSubject = (activity as TakePhotoSubjectProvider).takePhotoSubject
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val appComponent = JJApp.getAppComponent(requireContext())
        mBus = appComponent.providesEventBusProvider.get()
        mAnalyticsHelper = appComponent.analyticsHelperProvider.get()
        mPreferences = appComponent.provideApplicationPreferencesProvider.get()
        // Resolved from the component but not kept by this fragment
        appComponent.accountManagerProvider.get()
        appComponent.headManagerProvider.get()
        appComponent.provideFirebaseCrashlyticsProvider.get()
        viewModelProviderFactory = appComponent.daggerViewModelFactory()
        performanceAnalytics = appComponent.performanceAnalyticsProvider.get()
        hasCameraPermission =
            ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
        // Stores the helper's current front-facing choice under this preference key each time the
        // fragment is created.
        mPreferences.prefs.edit().putBoolean(
            "JalsaNor.Prefs.FrontFacingCamera",
            mCameraHelper.useFrontFacingCamera
        ).apply()
    }

    override fun onStart() {
        super.onStart()

        if (!mCameraHelper.hasFrontFacingCamera) {
            listenerSubject.onNext(ConsumableEvent(TakePhotoEvent.OnlyStandAloneCameraEvent()))
        }
        if (mCameraHelper.camera == null) {
            // Only true when permission was missing at the last check and is granted now. For
            // example, denied at onCreate and granted before returning gives false then true, so
            // the open is posted. In every other case the view is shown and the method returns
            // without opening.
            var permissionReceivedOnResume = false
            if (!hasCameraPermission) {
                permissionReceivedOnResume = ContextCompat.checkSelfPermission(
                    requireContext(),
                    Manifest.permission.CAMERA
                ) == PackageManager.PERMISSION_GRANTED
            }
            hasCameraPermission =
                ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
            if (!permissionReceivedOnResume) {
                binding.cameraTextureView.visibility = View.VISIBLE
                return
            }
        }
        if (!mDestroySurfaceCalled) {
            // Posting defers openCamera until the view's message queue runs, after the pending
            // layout pass.
            binding.cameraTextureView.post { openCamera() }
        }
        binding.cameraTextureView.visibility = View.VISIBLE
    }

    override fun onStop() {
        super.onStop()
        // Disposing cancels the permission request or camera open, so their callbacks stop running
        // after the fragment stops.
        if (mOpenCameraDisposable != null && !mOpenCameraDisposable!!.isDisposed) {
            mOpenCameraDisposable!!.dispose()
        }
        if (mTakePhotoDisposable != null && !mTakePhotoDisposable!!.isDisposed) {
            mTakePhotoDisposable!!.dispose()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.cameraTextureView.surfaceTextureListener = this
        // Caps the square overlay at 800 px: a 1080 px wide screen gives 800, a 720 px screen
        // gives 720.
        val screenSize = min(800, Utils.getScreenWidth(requireContext()))
        Glide.with(requireContext())
            .load(R.drawable.head_peanut_overlay)
            .override(screenSize, screenSize)
            .into(binding.overlayImageView)
    }

    fun openCamera() {
        // The granted flag goes to id 4, which returns an Observable that opens the camera or
        // fails with SecurityException. The cast is needed because invoke returns Any. Success
        // goes to id 5, which emits OnCameraStarted; any error goes to id 1, which logs and emits
        // OnCameraFailed.
        mOpenCameraDisposable = RxPermissions(requireActivity())
            .request(Manifest.permission.CAMERA)
            .flatMap { isGranted: Boolean ->
                CameraFragmentCallback(this, 4).invoke(isGranted) as ObservableSource<*>
            }
            .subscribe(
                { camera: Any? -> CameraFragmentCallback(this, 5).invoke(camera) },
                { throwable: Throwable -> CameraFragmentCallback(this, 1).invoke(throwable) }
            )
    }

    override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
        Timber.tag(TAG).d("onSurfaceTextureAvailable")
        // Clears the flag before opening, so a later onStart can again post an open itself.
        mDestroySurfaceCalled = false
        openCamera()
    }

    override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {
        Timber.tag(TAG).d("onSurfaceTextureSizeChanged")
    }

    override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
        Timber.tag(TAG).d("onSurfaceTextureDestroyed")
        // The preview is stopped before release, and the field is nulled so onStart treats the
        // camera as closed.
        if (mCameraHelper.camera != null) {
            mCameraHelper.camera!!.stopPreview()
        }
        if (mCameraHelper.camera != null) {
            mCameraHelper.camera!!.release()
        }
        mCameraHelper.camera = null
        mDestroySurfaceCalled = true
        listenerSubject.onNext(ConsumableEvent(TakePhotoEvent.OnCameraDestroyed()))
        // Returning true tells the TextureView that nothing more is rendered into this
        // SurfaceTexture.
        return true
    }

    override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {}

    companion object {
        val TAG = JJLog.getNormalizedTag("CameraFragment")
    }
}
