/*
 * Runs a camera screen where the user takes a head photo or picks one from the gallery, then sends
 * the image to PositionHeadActivity. The texture view's surface callbacks open and release the
 * camera through CameraHelper. The shutter button starts disabled and is enabled once a camera
 * open succeeds. Gallery images go through RxFaceDetector on an io thread before positioning
 * starts, with a faces-found prompt outside the registration flow. Flags shared across lifecycle
 * callbacks decide when to reopen the camera, show the preview and clear dialogs; request code 0
 * is the gallery pick and 1 is head positioning.
 */
package com.jalsanor.android.messages.ui.activities.headcut.camera;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v7.widget.Toolbar;
import android.util.Pair;
import android.view.MenuItem;
import android.view.TextureView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.jalsanor.android.messages.JJApp;
import com.jalsanor.android.messages.R;
import com.jalsanor.android.messages.analytics.HeadSourceType;
import com.jalsanor.android.messages.analytics.Screen;
import com.jalsanor.android.messages.ui.BaseActivity;
import com.jalsanor.android.messages.ui.DialogFactory;
import com.jalsanor.android.messages.ui.activities.HomeActivity;
import com.jalsanor.android.messages.ui.activities.headcut.DetectedFaceInfo;
import com.jalsanor.android.messages.ui.activities.headcut.RxFaceDetector;
import com.jalsanor.android.messages.ui.activities.headcut.position.PositionHeadActivity;
import com.jalsanor.android.messages.ui.widgets.FacesFoundView;
import com.jalsanor.android.messages.utilities.Log;
import com.jalsanor.android.messages.utilities.Utils;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TakePhotoActivity extends BaseActivity implements TextureView.SurfaceTextureListener {
    /**
     * Holds the Flow ordinal, written by getIntent and read back by getFlow.
     */
    public static final String EXTRA_FLOW = "EXTRA_FLOW";

    private static final String TAG = Log.getNormalizedTag(TakePhotoActivity.class);
    private CameraHelper mCameraHelper = new CameraHelper();
    /**
     * Set once a photo is handed off or face detection ends, so the next onStop or
     * onActivityResult clears the loading dialog and faces view.
     */
    private boolean mHideTemporaryViewsOnActivityStop;
    /**
     * True after the surface was destroyed and the camera released; onStart will not reopen the
     * camera while it is set.
     */
    private boolean mDestroySurfaceCalled;
    /**
     * Keeps onStart from showing the preview while detection is still running.
     */
    private boolean mFaceDetectionRunning;
    /**
     * Cleared by any RESULT_OK result, so onResume stops reporting the FACE_PHOTO_TAKE screen
     * after that.
     */
    private boolean logScreenToAnalytics = true;
    /**
     * Last permission state seen; gotCameraPermission compares against it to detect a grant made
     * while the screen was away.
     */
    private boolean hasCameraPermission;

    @BindView(R.id.take_photo_button) protected View mCameraButton;
    @BindView(R.id.change_camera_button) protected View mToggleCameraButton;
    @BindView(R.id.mask_image_view) protected ImageView mMaskImageView;
    @BindView(R.id.overlay_image_view) protected ImageView mOverlayImageView;
    @BindView(R.id.toolbar) protected Toolbar mToolbar;
    @BindView(R.id.texture_view) protected TextureView mTextureView;
    @BindView(R.id.facesFoundView) protected FacesFoundView mFacesFoundView;

    @Override
    public int getContentViewId() {
        return R.layout.activity_take_photo;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        JJApp.getAppComponent().inject(this);
        // A logged-out user is logged out again and the activity finishes, returning before any
        // view setup.
        if (!accountManager.isLoggedIn()) {
            accountManager.logout();
            finish();
            return;
        }
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        hasCameraPermission = CameraHelper.hasCameraPermission(this);
        // Stays disabled until the subscriber in openCamera enables it.
        mCameraButton.setEnabled(false);


        // The camera is opened from onSurfaceTextureAvailable, not here.
        mTextureView.setSurfaceTextureListener(this);
        if (!mCameraHelper.hasFrontFacingCamera()) {
            mToggleCameraButton.setVisibility(View.INVISIBLE);
        }
        mPreferences.setFrontFacingCamera(mCameraHelper.useFrontFacingCamera());

        // Caps the overlay at 800 px square, e.g. a 1080 px wide screen gives 800 and a 720 px one
        // gives 720.
        int size = Math.min(800, Utils.getScreenWidth(this));
        Glide.with(this)
                .load(R.drawable.head_peanut_overlay)
                .override(size, size)
                .into(mOverlayImageView);



    }

    /**
     * The ordinal is stored in the intent, so reordering these values changes how existing intents
     * are read.
     */
    public enum Flow {
        Regular,
        Registration,
        Video
    }

    private boolean isRegistrationFlow() {
        return getFlow() == Flow.Registration;
    }

    private void openCamera() {
        // A denied permission becomes a SecurityException so the error handler can offer the
        // settings dialog; error types other than the two checked show nothing.
        new RxPermissions(this)
                .request(Manifest.permission.CAMERA)
                .flatMap(isGranted -> {
                    if (isGranted) {
                        return mCameraHelper.openCameraWithPermissions(this, mTextureView);
                    } else {
                        return Observable.error(new SecurityException());
                    }
                })
                .subscribe(result -> {
                    mCameraButton.setEnabled(true);
                }, t -> {
                    if (t instanceof SecurityException) {
                        DialogFactory.getInfoDialog(this, R.string.request_camera_permission_message)
                                .setTitle(R.string.request_camera_permission_title)
                                .setNeutralButton(R.string.close, null)
                                .setPositiveButton(R.string.settings, (dialog, which) -> Utils.openAppSettings(this))
                                .show();
                    } else if (t instanceof CameraHelper.FatalException) {
                        DialogFactory.getErrorDialog(this, R.string.error_message_camera_configuring)
                                .setPositiveButton(R.string.ok, (dialog, which) -> finish())
                                .show();
                    }
                });
    }

    @OnClick(R.id.take_photo_button)
    protected void takePhoto() {
        // The capture runs on io with callbacks on the main thread; the button is disabled at
        // subscribe and re-enabled after success or failure. On success the loading dialog stays
        // up until hideTemporaryViews runs.
        mCameraHelper.takePicture(this)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(() -> {
                    mCameraButton.setEnabled(false);
                    showLoadingDialog();
                })
                .doAfterTerminate(() -> {
                    mCameraButton.setEnabled(true);
                })
                .subscribe(file -> {
                    // Leaves the dialog showing through the transition; the flag lets onStop or
                    // onActivityResult hide it.
                    mHideTemporaryViewsOnActivityStop = true;
                    launchHeadPositioning(Uri.fromFile(file),
                            mCameraHelper.useFrontFacingCamera(),
                            HeadSourceType.TakePicture, null);
                }, t -> {
                    hideLoadingDialog();
                    DialogFactory.getErrorDialog(this, R.string.error_message_unable_to_take_photo_message).show();
                });
    }

    @OnClick(R.id.change_camera_button)
    protected void toggleCamera() {
        // Flips the facing before recreating, so the reopened camera uses the new side.
        mCameraHelper.setUseFrontFacingCamera(!mCameraHelper.useFrontFacingCamera());
        recreateCamera();
    }

    private void recreateCamera() {
        // Releases through the destroy callback, then clears its flag because the surface is still
        // alive, so later onStart checks are not blocked.
        onSurfaceTextureDestroyed(mTextureView.getSurfaceTexture());
        mDestroySurfaceCalled = false;
        openCamera();
    }

    @OnClick(R.id.pick_from_gallery_button)
    void openGallery() {
        mAnalyticsHelper.sendScreen(this, Screen.FACE_PHOTO_SELECT);
        Intent galleryIntent = new Intent();
        galleryIntent.setType("image/*");
        galleryIntent.setAction(Intent.ACTION_GET_CONTENT);
        // Request code 0 is matched in onActivityResult.
        startActivityForResult(galleryIntent, 0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Temporary views are cleared whatever the result code.
        if (mHideTemporaryViewsOnActivityStop) {
            hideTemporaryViews();
        }
        if (resultCode == RESULT_OK) {
            logScreenToAnalytics = false;
            if (requestCode == 0) {
                Uri image = data.getData();
                processSelectedPhoto(image);
            } else if (requestCode == 1) {
                // Registration goes to HomeActivity via startActivityFromNewTask; other flows pass
                // the positioning result back to their caller.
                if (isRegistrationFlow()) {
                    startActivityFromNewTask(new Intent(this, HomeActivity.class));
                    finish();
                } else {
                    setResult(RESULT_OK, data);
                    finish();
                }
            }
        }
    }

    private void processSelectedPhoto(Uri uri) {
        // Detection runs on io and the map step logs the result and pairs it with the uri. A
        // detection error still launches positioning, just without faces.
        RxFaceDetector.detectFaces(this, uri)
                .subscribeOn(Schedulers.io())
                .map(detectionResult -> {
                    mAnalyticsHelper.logFaceDetectionResult(detectionResult);
                    return new Pair<>(uri, detectionResult);
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(this::onFaceDetectionStarted)
                .doOnTerminate(this::onFaceDetectionFinished)
                .subscribe(result -> {
                    onFaceDetectionComplete(result.second.getFaces(), result.first);
                }, t -> {
                    Log.e(TAG, "Unable to detect faces", t);
                    launchHeadPositioning(uri, false, HeadSourceType.CameraRoll, null);
                });
    }

    private void onFaceDetectionStarted() {
        mFaceDetectionRunning = true;
        showLoadingDialog(R.string.finding_faces, false);
        mAnalyticsHelper.logFaceDetectionStarted();
        // Hides the preview; onStart keeps it hidden while mFaceDetectionRunning is true.
        mTextureView.setVisibility(View.INVISIBLE);
    }

    private void onFaceDetectionComplete(List<DetectedFaceInfo> faces, Uri uri) {
        // No faces skips the prompt and positions the raw image.
        if (faces.isEmpty()) {
            launchHeadPositioning(uri, false, HeadSourceType.CameraRoll, null);
        } else {
            processFaces(faces, uri);
        }
    }

    private void onFaceDetectionFinished() {
        mHideTemporaryViewsOnActivityStop = true;
        mFaceDetectionRunning = false;
    }


    private void processFaces(List<DetectedFaceInfo> faces, final Uri uri) {
        Runnable startHeadPositioningWithFace = () -> launchHeadPositioning(uri, false, HeadSourceType.CameraRoll, faces);
        // Registration launches straight away; otherwise the loading dialog is hidden and
        // FacesFoundView gets the face count and the launch runnable.
        if (isRegistrationFlow() || faces.isEmpty()) {
            startHeadPositioningWithFace.run();
        } else {
            hideLoadingDialog();
            mFacesFoundView.show(faces.size(), startHeadPositioningWithFace);
        }
    }

    private void launchHeadPositioning(Uri uri, boolean frontFacing, HeadSourceType sourceType, List<DetectedFaceInfo> faces) {
        // Gallery paths pass false here, so the stored facing preference is reset for them.
        mPreferences.setFrontFacingCamera(frontFacing);
        Intent intent = PositionHeadActivity.getIntent(this, sourceType, uri, faces, getFlow() == Flow.Video);
        // Request code 1 is matched in onActivityResult.
        int requestCode = 1;
        startActivityForResult(intent, requestCode, ActivityOptionsCompat.makeSceneTransitionAnimation(this).toBundle());
    }



    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar up arrow behaves like back.
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (!mFaceDetectionRunning) {
            mTextureView.setVisibility(View.VISIBLE);
        }

        // Reopens when the preview was running or permission was just granted, unless the surface
        // is destroyed. If isPreviewing is true, gotCameraPermission is skipped and the cached
        // flag is not refreshed. Posting defers the reopen until after onStart returns.
        if ((mCameraHelper.isPreviewing()|| gotCameraPermission()) && !mDestroySurfaceCalled) {
            mTextureView.post(this::recreateCamera);
        }
    }

    private boolean gotCameraPermission() {
        // Returns true only on a false-to-true change and updates the cache, e.g. denied at
        // create, granted in settings, then back: true once, false afterwards.
        boolean hadCameraPermission = hasCameraPermission;
        hasCameraPermission = CameraHelper.hasCameraPermission(this);

        return !hadCameraPermission && hasCameraPermission;

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (logScreenToAnalytics) {
            mAnalyticsHelper.sendScreen(this, Screen.FACE_PHOTO_TAKE);
        }
    }

    @Override
    protected void onStop() {
        // Runs before super.onStop so the dialog is gone before the activity stops.
        if (mHideTemporaryViewsOnActivityStop) {
            hideTemporaryViews();
        }
        super.onStop();
    }

    private void hideTemporaryViews() {
        hideLoadingDialog();
        if (mFacesFoundView.getVisibility() == View.VISIBLE) {
            mFacesFoundView.hide();
        }
        // Reset so a later stop does not hide views again.
        mHideTemporaryViewsOnActivityStop = false;
    }

    private Flow getFlow() {
        // A missing extra reads as 0, which is Regular; an ordinal outside the enum throws
        // ArrayIndexOutOfBoundsException.
        return Flow.values()[getIntent().getIntExtra(EXTRA_FLOW, 0)];
    }

    /* Surface Texture Calls */

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        Log.d(TAG, "onSurfaceTextureAvailable");
        // A fresh surface clears the destroyed flag and opens the camera on it.
        mDestroySurfaceCalled = false;
        openCamera();
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        Log.d(TAG, "onSurfaceTextureSizeChanged");
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        Log.d(TAG, "onSurfaceTextureDestroyed");
        // Returning true tells TextureView the surface may be released; the button stays disabled
        // until the next successful open.
        mCameraHelper.releaseCamera();
        mCameraButton.setEnabled(false);
        mDestroySurfaceCalled = true;
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {}

    /**
     * Stores the ordinal that getFlow reads back.
     */
    public static Intent getIntent(Context context, Flow flow) {
        Intent intent = new Intent(context, TakePhotoActivity.class);
        intent.putExtra(EXTRA_FLOW, flow.ordinal());
        return intent;
    }
}
