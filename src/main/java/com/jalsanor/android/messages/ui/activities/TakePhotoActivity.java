/*
 * Shows a live camera preview in a TextureView under a head overlay, and hands either a captured
 * JPEG or a gallery-picked image on to PositionHeadActivity. The camera is opened from
 * onSurfaceTextureAvailable after a runtime CAMERA permission request, configured in
 * openCameraWithPermissions, and released in onSurfaceTextureDestroyed. recreateCamera chains
 * those two steps for lens switches and for returns through onStart. Request code 0 marks the
 * gallery pick and 1 the positioning step, whose result either moves registration on to
 * HomeActivity or is passed back to the caller.
 */
package com.jalsanor.android.messages.ui.activities;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.TextureView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.jalsanor.android.messages.DialogFactory;
import com.jalsanor.android.messages.JJApp;
import com.jalsanor.android.messages.Utils;
import com.jalsanor.android.messages.analytics.HeadLocationType;
import com.jalsanor.android.messages.analytics.HeadSourceType;
import com.jalsanor.android.messages.fbmessenger.R;
import com.jalsanor.android.messages.ui.BaseActivity;
import com.jalsanor.android.messages.utilities.Log;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.io.File;
import java.util.List;

public class TakePhotoActivity extends BaseActivity implements TextureView.SurfaceTextureListener {

    private static final String TAG = Log.getNormalizedTag(TakePhotoActivity.class);
    /**
     * Key of the boolean extra set by getIntent and read in onCreate; when the intent has no
     * extras, mIsRegistrationFlow stays false.
     */
    private static final String EXTRA_IS_REGISTRATION_FLOW = "EXTRA_IS_REGISTRATION_FLOW";
    @BindView(R.id.take_photo_button)
    protected View mCameraButton;
    @BindView(R.id.change_camera_button)
    protected View mToggleCameraButton;
    @BindView(R.id.mask_image_view)
    protected ImageView mMaskImageView;
    @BindView(R.id.overlay_image_view)
    protected ImageView mOverlayImageView;
    @BindView(R.id.toolbar)
    protected Toolbar mToolbar;
    @BindView(R.id.texture_view)
    protected TextureView mTextureView;
    private Camera mCamera;
    /**
     * Starts on the front lens; onCreate switches to the back lens and hides the toggle when the
     * device has no front camera, and every change is mirrored into mPreferences.
     */
    private boolean mUseFrontFacingCamera = true;
    private boolean mIsRegistrationFlow = false;
    /**
     * Set only when onSurfaceTextureDestroyed actually released a camera; onStart skips reopening
     * while it is true, and onSurfaceTextureAvailable and recreateCamera clear it.
     */
    private boolean mDestroySurfaceCalled;
    /**
     * Permission state seen at the last check, kept so gotCameraPermission can detect a change
     * from denied to granted between two checks.
     */
    private boolean hasCameraPermission;

    public static Intent getIntent(Context context, boolean isRegistrationFlow) {
        Intent intent = new Intent(context, TakePhotoActivity.class);
        intent.putExtra(EXTRA_IS_REGISTRATION_FLOW, isRegistrationFlow);
        return intent;
    }

    /**
     * Calculates optimal preview and picture sizes based on width/height ratio.
     *
     * @param supportedPreviewSizes Preview sizes
     * @param supportedPictureSizes Picture sizes
     * @return Best fit Size, index 0 is picture size, index 1 is preview size (both null if none match)
     */
    private Camera.Size[] getOptimalSizes(List<Camera.Size> supportedPreviewSizes, List<Camera.Size> supportedPictureSizes) {
        // Pairs every picture size with every preview size of exactly equal width/height ratio and
        // keeps the pair whose picture has the largest area; e.g. picture 4000x3000 with preview
        // 1440x1080 (both 1.333) beats a matching 2048x1536 picture. The float comparison is
        // exact, so nearly equal ratios do not match.
        long pictureArea = 0;
        Camera.Size[] optimalSizes = new Camera.Size[2];

        for (Camera.Size pictureSize : supportedPictureSizes) {
            float pictureRatio = (float) pictureSize.width / pictureSize.height;
            for (Camera.Size previewSize : supportedPreviewSizes) {
                if (Float.compare(pictureRatio, (float) previewSize.width / previewSize.height) == 0) {
                    long currentPictureArea = pictureSize.width * pictureSize.height;
                    if (currentPictureArea > pictureArea) {
                        pictureArea = currentPictureArea;
                        optimalSizes = new Camera.Size[]{pictureSize, previewSize};
                    }
                }
            }
        }

        return optimalSizes;
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_take_photo;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Canceled or failed results are ignored, and this screen stays open.
        if (resultCode == RESULT_OK) {
            // Code 0 is the gallery pick started by openGallery; a picked image does not come from
            // the device camera, so the front-camera flag is cleared before positioning.
            if (requestCode == 0) {
                mPreferences.setHeadSourceType(HeadSourceType.CameraRoll);
                mPreferences.setFrontFacingCamera(false);
                Uri photoUri = data.getData();
                Intent intent = new Intent(this, PositionHeadActivity.class);
                intent.putExtra("EXTRA_POSITION_FILE_URI", photoUri);
                startActivityForResult(intent, 1);
            } else if (requestCode == 1) {
                // Code 1 is PositionHeadActivity's result: in registration the flow continues at
                // HomeActivity, otherwise its data is returned unchanged to whoever started this
                // screen.
                if (mIsRegistrationFlow) {
                    startActivityFromNewTask(new Intent(this, HomeActivity.class));
                    finish();
                } else {
                    setResult(RESULT_OK, data);
                    finish();
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Injection must come before the accountManager, mPreferences and mAnalyticsHelper uses
        // below.
        JJApp.getAppComponent().inject(this);

        if (!accountManager.isLoggedIn()) {
            // Not logged in: log out and close this screen
            accountManager.logout();
            finish();
            return;
        }

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            mIsRegistrationFlow = extras.getBoolean(EXTRA_IS_REGISTRATION_FLOW);
        }

        setSupportActionBar(mToolbar);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);

        // Baseline for gotCameraPermission, which onStart compares against.
        hasCameraPermission = hasCameraPermission();

        // Disable button until the camera is opened
        mCameraButton.setEnabled(false);

        // The camera is opened only once the texture's surface exists, through
        // onSurfaceTextureAvailable.
        mTextureView.setSurfaceTextureListener(this);

        if (!hasFrontFacingCamera()) {
            mUseFrontFacingCamera = false;
            mToggleCameraButton.setVisibility(View.INVISIBLE);
        }

        mPreferences.setFrontFacingCamera(mUseFrontFacingCamera);

        String analyticsScreenName = mPreferences.getHeadLocationType().equals(HeadLocationType.FirstTimeUserExperience) ? "FTUE - " + "Head Cut - Take Photo" : "Head Cut - Take Photo";
        mAnalyticsHelper.sendScreen(analyticsScreenName);

        // The overlay is loaded as a square the width of the screen but at most 800 px, e.g. 720
        // on a 720 px screen and 800 on a 1080 px one.
        int width = Math.min(800, Utils.getScreenWidth(this));
        Glide.with(this)
                .load(R.drawable.head_peanut_overlay)
                .override(width, width)
                .into(mOverlayImageView);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d(TAG, "onResume. mCamera=" + mCamera);
    }

    @Override
    protected void onStart() {
        super.onStart();
        Log.d(TAG, "onStart. mCamera=" + mCamera);

        // Reopens when a camera is already held or when permission was just granted, e.g. in
        // system settings; after the surface was destroyed, onSurfaceTextureAvailable does the
        // reopening instead. Posting defers the work to the view's message queue.
        if (mCamera != null || gotCameraPermission()) {
            if (!mDestroySurfaceCalled) {
                mTextureView.post(this::recreateCamera);
            }
        }
    }

    /**
     * Returns true if the camera permission has been granted since the last check,
     * and stores the current permission state.
     */
    private boolean gotCameraPermission() {
        // True only for a change from not granted to granted; the field is then refreshed so the
        // same grant is not reported twice.
        boolean gotCameraPermission = !hasCameraPermission && hasCameraPermission();
        hasCameraPermission = hasCameraPermission();
        return gotCameraPermission;
    }

    private boolean hasCameraPermission() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Scans the cameras and stops at the first front-facing one; a device with no cameras gives
     * false.
     */
    private static boolean hasFrontFacingCamera() {
        int numberOfCameras = Camera.getNumberOfCameras();
        if (numberOfCameras > 0) {
            Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
            for (int i = 0; i < numberOfCameras; i++) {
                Camera.getCameraInfo(i, cameraInfo);
                if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        Log.d(TAG, "onSurfaceTextureAvailable");
        // A fresh surface starts a new camera session, so the destroyed flag is cleared before
        // opening.
        mDestroySurfaceCalled = false;
        openCamera();
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        Log.d(TAG, "onSurfaceTextureDestroyed");
        // The capture button is disabled together with the release so takePhoto cannot be reached
        // while mCamera is null.
        if (mCamera != null) {
            mCamera.stopPreview();
            mCameraButton.setEnabled(false);
            mCamera.release();
            mCamera = null;
            mDestroySurfaceCalled = true;
        }

        // Returning true lets the TextureView release the SurfaceTexture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        Log.d(TAG, "onSurfaceTextureSizeChanged");
    }

    /**
     * Checks whether the device model looks like a Nexus 6.
     */
    private boolean isNexus6API21() {
        // Matches on the model name only: "nexus" in any case plus any "6" in the model; the
        // platform version is not checked.
        return Build.MODEL.toLowerCase().contains("nexus") && Build.MODEL.contains("6");
    }

    @Override public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) { }

    /**
     * Start photo gallery to pick photo.
     */
    @OnClick(R.id.pick_from_gallery_button)
    void openGallery() {
        Intent pickPhotoIntent = new Intent();
        pickPhotoIntent.setType("image/*");
        pickPhotoIntent.setAction(Intent.ACTION_GET_CONTENT);
        // The result arrives in onActivityResult with request code 0.
        startActivityForResult(pickPhotoIntent, 0);
    }

    /**
     * Take Photo and Pass file to {@link PositionHeadActivity}.
     */
    @OnClick(R.id.take_photo_button)
    protected void takePhoto() {
        // Stays disabled for the whole capture and is re-enabled only by the callback or the error
        // path, so repeated taps do not issue overlapping takePicture calls.
        mCameraButton.setEnabled(false);
        showLoadingDialog();

        try {
            // The third callback receives the JPEG bytes, which are written to a file named
            // head_to_position in the cache directory and passed to positioning as a file URI with
            // request code 1.
            mCamera.takePicture(null, null, (data, camera) -> {
                File file = Utils.saveByteArrayToFile("head_to_position", getCacheDir(), data);
                Log.d(TAG, "photo: " + file.getAbsolutePath());
                Intent intent = new Intent(this, PositionHeadActivity.class);
                intent.putExtra("EXTRA_POSITION_FILE_URI", Uri.fromFile(file));
                mPreferences.setHeadSourceType(HeadSourceType.TakePicture);
                startActivityForResult(intent, 1);
                mCameraButton.setEnabled(true);
                hideLoadingDialog();
            });
        } catch (Exception e) {
            Log.e(TAG, "Native error while taking photo: " + e.getMessage());
            mCameraButton.setEnabled(true);
            hideLoadingDialog();
            DialogFactory.getErrorDialog(this, R.string.error_message_unable_to_take_photo_message).show();
        }
    }

    @OnClick(R.id.change_camera_button)
    protected void toggleCamera() {
        mUseFrontFacingCamera = !mUseFrontFacingCamera;
        // recreateCamera releases the current camera and reopens it with the new facing.
        mPreferences.setFrontFacingCamera(mUseFrontFacingCamera);
        recreateCamera();
    }

    /**
     * Opens a camera facing the given direction, or returns null if none could be opened.
     */
    private Camera openCamera(int cameraFacing) {
        // When several cameras share the facing, each is opened in turn and the previous one
        // released, so the last one that opened is returned; open failures are logged and skipped.
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        int numberOfCameras = Camera.getNumberOfCameras();
        Camera c = null;
        for (int i = 0; i < numberOfCameras; i++) {
            Camera.getCameraInfo(i, cameraInfo);
            if (cameraInfo.facing == cameraFacing) {
                try {
                    Camera opened = Camera.open(i);
                    if (c != null) {
                        c.release();
                    }
                    c = opened;
                } catch (RuntimeException e) {
                    Log.e(TAG, "Camera failed to open: " + e.getLocalizedMessage());
                }
            }
        }
        return c;
    }

    /**
     * Open camera. Checks permissions first.
     */
    private void openCamera() {
        new RxPermissions(this)
                .request(Manifest.permission.CAMERA)
                .subscribe(granted -> {
                    if (granted) {
                        openCameraWithPermissions();
                    } else {
                        DialogFactory
                                .getInfoDialog(this, R.string.request_camera_permission_message)
                                .setTitle(R.string.request_camera_permission_title)
                                .setNeutralButton(R.string.close, null)
                                .setPositiveButton(R.string.settings, (dialog, which) -> openAppSettings())
                                .show();
                    }
                });
    }

    private void openAppSettings() {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package: URI selects this app's own details screen.
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        startActivity(intent);
    }

    /**
     * Opens and configures the camera. The camera permission must already be granted.
     */
    private void openCameraWithPermissions() {
        // Create an instance of Camera
        int cameraToOpen = mUseFrontFacingCamera ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
        // When no matching camera opens, mCamera stays null and the capture button stays disabled.
        mCamera = openCamera(cameraToOpen);
        if (mCamera == null) {
            return;
        }

        Camera.Parameters parameters = mCamera.getParameters();

        Camera.Size[] optimalSizes = getOptimalSizes(parameters.getSupportedPreviewSizes(), parameters.getSupportedPictureSizes());
        Camera.Size previewSize = optimalSizes[1];
        Camera.Size pictureSize = optimalSizes[0];
        // Both entries are null when no ratio matched, so checking the picture entry is enough.
        if (pictureSize == null) {
            android.util.Log.wtf(TAG, "Seriously?");
            return;
        }

        int orientation;
        try {
            // On failure the orientation falls back to 0 and a dialog closes the screen on OK,
            // while configuration carries on.
            orientation = Utils.getDisplayOrientation(TakePhotoActivity.this, cameraToOpen, mUseFrontFacingCamera);
        } catch (Exception e) {
            Log.e(TAG, "Error while getting display orientation:" + e.getMessage());
            orientation = 0;
            DialogFactory.getErrorDialog(this, R.string.error_message_camera_configuring)
                    .setPositiveButton(R.string.ok, (dialog, which) -> finish())
                    .show();
        }
        // Front-camera shots get an extra 180 degrees, then the value is folded into 0..359; e.g.
        // 270 + 180 = 450 becomes 360 - 90 = 270, and 180 + 180 = 360 becomes 0.
        int rotation = orientation + (mUseFrontFacingCamera ? 180 : 0);
        if (rotation > 360) {
            rotation = 360 - rotation % 360;
        }
        rotation %= 360;

        // Rotate the front camera by a further 180 degrees on Nexus 6
        if (isNexus6API21() && mUseFrontFacingCamera) {
            rotation += 180;
            rotation = rotation % 360;
        }

        // setRotation affects the saved JPEG, while setDisplayOrientation below turns only the
        // preview.
        parameters.setRotation(rotation);
        parameters.setPreviewSize(previewSize.width, previewSize.height);
        parameters.setPictureSize(pictureSize.width, pictureSize.height);

        // Keep camera "always" focused
        List<String> supportedFocusModes = parameters.getSupportedFocusModes();
        // Continuous-picture focus is used only when the device lists it; otherwise the default
        // focus mode stays.
        if (supportedFocusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        }

        mCamera.setParameters(parameters);
        mCamera.setDisplayOrientation(orientation);
        mCamera.startPreview();
        try {
            // The capture button becomes usable here, once preview has started.
            mCameraButton.setEnabled(true);
            mCamera.setPreviewTexture(mTextureView.getSurfaceTexture());
        } catch (Exception e) {
            e.printStackTrace();
        }

        setupTextureView(previewSize);
    }

    private void recreateCamera() {
        // Reuses the release path, then clears the flag it sets because the surface itself is
        // still alive; the permission request and opening then run again.
        onSurfaceTextureDestroyed(mTextureView.getSurfaceTexture());
        mDestroySurfaceCalled = false;
        openCamera();
    }

    private void setupTextureView(Camera.Size previewSize) {
        // Treats the preview as portrait: the shorter preview side is compared with the view width
        // and the longer side with the view height.
        int vw = mTextureView.getWidth();
        int vh = mTextureView.getHeight();
        float longValue = previewSize.width;
        float shortValue = previewSize.height;

        if (longValue < shortValue) {
            float tmp = longValue;
            longValue = shortValue;
            shortValue = tmp;
        }

        Log.d(TAG, "image: " + shortValue + "x" + longValue + ". view: " + vw + "x" + vh);

        float sx, sy;

        // Three cases: the preview is at least the view size on both axes, smaller on both, or
        // larger on only one.
        if (shortValue >= vw && longValue >= vh) {
            sx = shortValue / vw;
            sy = longValue / vh;
        } else if (shortValue < vw && longValue < vh) {
            sx = vh / longValue;
            sy = vw / shortValue;
        } else {
            if (shortValue >= vw) {
                if (vh > longValue) {
                    sx = vh / longValue / (vw / shortValue);
                    sy = 1;
                } else if (longValue > vh) {
                    sx = 1;
                    sy = longValue / vh;
                } else {
                    sx = 1;
                    sy = 1;
                }
            } else {
                sx = 1;
                sy = vw / shortValue / (vh / longValue);
            }
        }

        // Normalizes so the smaller factor is 1 and only the other axis is stretched; e.g. preview
        // 1920x1080 in a 1080x1776 view gives sx 1 and sy 1920/1776 ≈ 1.08, while 1280x720 in
        // 1080x1920 gives 1.5 on both axes, which becomes no stretch.
        if (sx > sy) {
            sx = sx / sy;
            sy = 1;
        } else {
            sy = sy / sx;
            sx = 1;
        }

        Log.d(TAG, "sx: " + sx + "; sy: " + sy);

        int viewCenterX = vw / 2;
        int viewCenterY = vh / 2;

        Matrix matrix = new Matrix();
        // Scaling about the view center keeps the stretched preview centered.
        matrix.setScale(sx, sy, viewCenterX, viewCenterY);

        mTextureView.setTransform(matrix);
    }
}
