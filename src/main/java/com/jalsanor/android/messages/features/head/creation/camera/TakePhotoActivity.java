/*
 * Hosts a camera fragment and a face-detection fragment, reacts to the events they put on a shared
 * BehaviorSubject, and passes the chosen image on to the head-positioning screen. The caller picks
 * a Flow, which is stored as an enum ordinal in the intent and read back by getFlow. The subject
 * is exposed through getTakePhotoSubject, and the activity listens to it only between onStart and
 * onStop. A taken photo, or a gallery image after face detection, goes to PositionHeadActivity
 * with request code 1. An OK result with that code closes this screen, either by reporting OK or,
 * in registration, by opening home in a new task.
 */
package com.jalsanor.android.messages.features.head.creation.camera;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityOptionsCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalsanor.android.messages.JJApp;
import com.jalsanor.android.messages.analytics.Event;
import com.jalsanor.android.messages.analytics.HeadSourceType;
import com.jalsanor.android.messages.analytics.Screen;
import com.jalsanor.android.messages.fbmessenger.R;
import com.jalsanor.android.messages.features.head.creation.facedetection.FaceDetectionFragment;
import com.jalsanor.android.messages.features.head.creation.headcut.DetectedFaceInfo;
import com.jalsanor.android.messages.features.head.creation.headcut.position.PositionHeadActivity;
import com.jalsanor.android.messages.features.home.HomeActivity;
import com.jalsanor.android.messages.shared.extensions.ContextExtKt;
import com.jalsanor.android.messages.ui.BaseActivityV2;
import com.jalsanor.android.messages.ui.dialogs.DialogFactory;
import com.jalsanor.android.messages.ui.widgets.FacesFoundView;
import com.jalsanor.android.messages.utilities.Log;
import com.jalsanor.android.messages.utilities.Utils;
import com.jalsanor.android.messages.utilities.WidgetExtensionsKt;
import com.jalsanor.android.messages.utilities.events.ConsumableEvent;

import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.BehaviorSubject;

import java.util.List;

public class TakePhotoActivity extends BaseActivityV2 implements TakePhotoSubjectProvider {

    public static final String TAG = Log.getNormalizedTag(TakePhotoActivity.class);

    private static final String EXTRA_FLOW = "EXTRA_FLOW";

    /**
     * The ordinal of a constant is what travels in the intent, and getFlow maps a missing extra to
     * index 0, which is Regular.
     */
    public enum Flow {
        Regular,
        Registration,
        Video,
        Mom_EcardRow(true),
        Mom_Regular(true),
        Mom_Video(true),
        Dad_EcardRow(true),
        Dad_Regular(true),
        Dad_Video(true);

        /**
         * True only for the Mom_ and Dad_ constants; openGallery and the multiple-faces branch of
         * processTakePhotoEvents check it.
         */
        public boolean relationCreation;

        Flow() {
            relationCreation = false;
        }

        Flow(boolean relationCreation) {
            this.relationCreation = relationCreation;
        }
    }

    @BindView(R.id.take_photo_button) public View mCameraButton;
    @BindView(R.id.switch_camera_button) public View mToggleCameraButton;
    @BindView(R.id.toolbar) public Toolbar mToolbar;
    @BindView(R.id.controlsContainer) public View controlsContainer;
    @BindView(R.id.facesDetectionPlaceholderView) public View facesDetectionPlaceholderView;
    @BindView(R.id.facesFoundView) public FacesFoundView mFacesFoundView;

    /**
     * Set once head positioning has been launched, so that the next onStop or onActivityResult
     * clears the loading dialog, faces view and placeholder; hideTemporaryViews resets it.
     */
    public boolean mHideTemporaryViewsOnActivityStop;
    /**
     * Subscription made in onStart and disposed in onStop, so events are handled only while the
     * activity is started.
     */
    public Disposable mTakePhotoDisposable;
    /**
     * Cleared after any RESULT_OK result so that onResume does not log the screen view again on
     * the way out.
     */
    public boolean logScreenToAnalytics = true;

    /**
     * A BehaviorSubject replays its latest item to each new subscriber, so the last event is
     * delivered again on every onStart; processTakePhotoEvents ignores the event when getValue
     * returns null.
     */
    public BehaviorSubject<ConsumableEvent<TakePhotoEvent>> mTakePhotoSubject = BehaviorSubject.create();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        JJApp.getAppComponent(this).inject(this);

        // The early return skips view and fragment setup, so nothing below runs for a logged-out
        // user.
        if (!accountManager.isLoggedIn()) {
            accountManager.logout();
            finish();
            return;
        }

        // With these flags the content draws behind the navigation bar, so the insets listener
        // below adds the bottom inset as padding to the controls and moves the toolbar down by the
        // top inset.
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;

        findViewById(R.id.container).setSystemUiVisibility(flags);

        findViewById(R.id.container).setOnApplyWindowInsetsListener((v, insets) -> {
            controlsContainer.setPadding(
                    controlsContainer.getPaddingLeft(),
                    controlsContainer.getPaddingTop(),
                    controlsContainer.getPaddingRight(),
                    insets.getSystemWindowInsetBottom()
            );

            WidgetExtensionsKt.setMarginTop(mToolbar, insets.getSystemWindowInsetTop());
            return insets;
        });

        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // Stays disabled until an OnCameraStarted or TakePhotoTerminated event enables it.
        mCameraButton.setEnabled(false);

        // show/setup the fragments
        FragmentManager fm = getSupportFragmentManager();
        Fragment cameraFragment = fm.findFragmentById(R.id.fragment_container);
        FragmentTransaction ft = fm.beginTransaction();

        // After recreation the fragment manager restores both fragments, so each one is added only
        // when the lookup finds nothing; this avoids duplicates.
        if (cameraFragment == null) {
            ft.add(R.id.fragment_container, CameraFragment.newInstance());
        }

        FaceDetectionFragment faceDetectionFragment = (FaceDetectionFragment) fm.findFragmentByTag(FaceDetectionFragment.class.getName());

        if (faceDetectionFragment == null) {
            // Added without a container and found later by its class-name tag, which
            // findFaceDetectionFragment uses too.
            ft.add(FaceDetectionFragment.newInstance(), FaceDetectionFragment.class.getName());
        }

        ft.commit();
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_take_photo;
    }

    @OnClick(R.id.take_photo_button)
    public void takePhoto() {
        CameraFragment fragment = findCameraFragment();
        fragment.takePhoto();
    }

    @OnClick(R.id.switch_camera_button)
    public void toggleCamera() {
        CameraFragment fragment = findCameraFragment();
        fragment.toggleCamera();
    }

    @OnClick(R.id.ic_open_gallery)
    public void openGallery() {
        if (getFlow().relationCreation) {
            analyticsHelper.logPersonCreatedEvent(new Event.Person.Photos());
        }
        FaceDetectionFragment fragment = findFaceDetectionFragment();
        fragment.openGallery();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Runs before the result code is checked, so the temporary views are cleared even when
        // positioning was cancelled.
        if (mHideTemporaryViewsOnActivityStop) {
            hideTemporaryViews();
        }

        if (resultCode == RESULT_OK) {
            Log.d(TAG, "onActivityResult: " + requestCode + "; " + resultCode);

            logScreenToAnalytics = false;

            // coming back from head positioning, close this screen
            if (requestCode == 1) {
                if (Flow.Registration.equals(getFlow())) {
                    // in the registration flow the home screen is started in a new task
                    Intent intent = new Intent(this, HomeActivity.class);
                    startActivityFromNewTask(intent);
                    finish();
                } else {
                    setResult(RESULT_OK, new Intent());
                    finish();
                }
            } else {
                // Only OK results with other request codes reach the superclass.
                super.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    /**
     * Does nothing once the activity is no longer live. Request code 1 ties the result to
     * onActivityResult, and the flow is passed on so that positioning knows the caller's context.
     * faces is null for a single photo, no faces found or failed detection.
     */
    public final void launchHeadPositioning(Uri uri, boolean frontFacingCamera, HeadSourceType headSourceType, List<DetectedFaceInfo> faces) {
        if (!isLive()) {
            Log.d(TAG, "Activity is dead");
            return;
        }
        preferences.setFrontFacingCamera(frontFacingCamera);

        Intent intent = PositionHeadActivity.getIntent(this, headSourceType, uri, faces, getFlow());
        ActivityOptionsCompat activityOptionsCompat = ActivityOptionsCompat.makeSceneTransitionAnimation(this);
        startActivityForResult(intent, 1, activityOptionsCompat.toBundle());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            // the toolbar nav button behaves like the hardware back button
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The camera events at the top each return early. OnCameraFailed returns only for a
     * SecurityException; a CameraHelper.FatalException shows an error whose OK button finishes the
     * activity, and then falls through to the later checks, as any other throwable does without
     * matching them. An event can be both a FaceDetectionState and one of the specific
     * face-detection types, so both of the last blocks may run for it.
     */
    public final void processTakePhotoEvents(ConsumableEvent<TakePhotoEvent> event) {
        TakePhotoEvent t = event.getValue();
        if (t == null) {
            return;
        }

        if (t instanceof TakePhotoEvent.OnlyStandAloneCameraEvent) {
            // only stand alone, no need to have a button to toggle the camera
            mToggleCameraButton.setVisibility(View.INVISIBLE);
            return;
        } else if (t instanceof TakePhotoEvent.TakePhotoStarted) {
            mCameraButton.setEnabled(false);
            // The loading dialog stays up through TakePhotoComplete until hideTemporaryViews
            // clears it after positioning is launched.
            showLoadingDialog();
            return;
        } else if (t instanceof TakePhotoEvent.TakePhotoComplete) {
            TakePhotoEvent.TakePhotoComplete e = (TakePhotoEvent.TakePhotoComplete) t;
            mHideTemporaryViewsOnActivityStop = true;
            launchHeadPositioning(e.getUri(), e.getUseFrontFacingCamera(), HeadSourceType.TakePicture, null);
            return;
        } else if (t instanceof TakePhotoEvent.TakePhotoFailed) {
            hideLoadingDialog();
            DialogFactory.getErrorDialog(this, R.string.error_message_unable_to_take_photo_message)
                    .show();
            return;
        } else if (t instanceof TakePhotoEvent.TakePhotoTerminated) {
            mCameraButton.setEnabled(true);
            return;
        } else if (t instanceof TakePhotoEvent.OnCameraStarted) {
            mCameraButton.setEnabled(true);
            return;
        } else if (t instanceof TakePhotoEvent.OnCameraFailed) {
            Throwable th = ((TakePhotoEvent.OnCameraFailed) t).getTh();
            if (th instanceof SecurityException) {
                DialogFactory.getInfoDialog(this, R.string.request_camera_permission_message)
                        .setTitle(R.string.request_camera_permission_title)
                        .setNeutralButton(R.string.close, null)
                        .setPositiveButton(R.string.settings, (dialog, which) -> Utils.openAppSettings(this))
                        .show();
                return;
            } else if (th instanceof CameraHelper.FatalException) {
                DialogFactory.getErrorDialog(this, R.string.error_message_camera_configuring)
                        .setPositiveButton(R.string.ok, (dialog, which) -> finish())
                        .show();
            }
        }

        // This check is also reached after an OnCameraFailed event.
        if (t instanceof TakePhotoEvent.OnCameraDestroyed) {
            mCameraButton.setEnabled(false);
            return;
        }

        // a face detection state may also be one of the face detection events handled below
        if (t instanceof TakePhotoEvent.FaceDetectionState) {
            boolean detecting = ((TakePhotoEvent.FaceDetectionState) t).isFaceDetectionRunning();
            // When detection is not running, the camera preview comes back and the placeholder is
            // hidden.
            if (!detecting) {
                facesDetectionPlaceholderView.setVisibility(View.INVISIBLE);
                findCameraFragment().showCamera();
            }
        }

        if (t instanceof TakePhotoEvent.FaceDetectionStarted) {
            showLoadingDialog(R.string.finding_faces, false);
            facesDetectionPlaceholderView.setVisibility(View.VISIBLE);
            findCameraFragment().hideCamera();
        } else if (t instanceof TakePhotoEvent.FaceDetectionCompleteNoFaces) {
            hideLoadingDialog();
            findCameraFragment().showCamera();
            // With no faces found, the image still goes to positioning as a camera-roll source,
            // with a null face list and the front-facing flag false.
            launchHeadPositioning(((TakePhotoEvent.FaceDetectionCompleteNoFaces) t).getImageUrl(), false, HeadSourceType.CameraRoll, null);
            mHideTemporaryViewsOnActivityStop = true;
        } else if (t instanceof TakePhotoEvent.FaceDetectionCompleteMultipleFaces) {
            Uri uri = ((TakePhotoEvent.FaceDetectionCompleteMultipleFaces) t).getImageUrl();
            List<DetectedFaceInfo> detectedFaces = ((TakePhotoEvent.FaceDetectionCompleteMultipleFaces) t).getFaces();

            mHideTemporaryViewsOnActivityStop = true;
            hideLoadingDialog();

            // Both branches show the same prompt: for example, with 3 faces the view shows the
            // count 3, and its callback launches positioning with all three. Only the
            // non-registration, non-relation branch hides the placeholder at once.
            if (Flow.Registration.equals(getFlow()) || getFlow().relationCreation) {

                mFacesFoundView.show(detectedFaces.size(), () -> {
                    launchHeadPositioning(uri, false, HeadSourceType.CameraRoll, detectedFaces);
                });

            } else {
                mFacesFoundView.show(detectedFaces.size(), () -> {
                    launchHeadPositioning(uri, false, HeadSourceType.CameraRoll, detectedFaces);
                });
                facesDetectionPlaceholderView.setVisibility(View.INVISIBLE);
            }
        } else if (t instanceof TakePhotoEvent.FaceDetectionFailed) {
            hideLoadingDialog();
            findCameraFragment().showCamera();
            launchHeadPositioning(((TakePhotoEvent.FaceDetectionFailed) t).getImageUrl(), false, HeadSourceType.CameraRoll, null);
            facesDetectionPlaceholderView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Because the subject replays, the newest event is handled right away on each start.
        mTakePhotoDisposable = getTakePhotoSubject()
                .doOnNext(this::processTakePhotoEvents)
                .subscribe();
    }

    @Override
    public void onStop() {
        super.onStop();

        // Clears the temporary views after positioning has been launched, so that a return to this
        // screen shows the plain camera.
        if (mHideTemporaryViewsOnActivityStop) {
            hideTemporaryViews();
        }

        if (mTakePhotoDisposable != null && !mTakePhotoDisposable.isDisposed()) {
            mTakePhotoDisposable.dispose();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (logScreenToAnalytics) {
            analyticsHelper.sendScreen(this, Screen.FACE_PHOTO_TAKE);
        }
    }

    public final void hideTemporaryViews() {
        hideLoadingDialog();
        if (mFacesFoundView.getVisibility() == View.VISIBLE) {
            mFacesFoundView.hide();
        }
        facesDetectionPlaceholderView.setVisibility(View.INVISIBLE);
        mHideTemporaryViewsOnActivityStop = false;
    }

    public final Flow getFlow() {
        // An extra that was never set gives index 0, which is Regular.
        return Flow.values()[getIntent().getIntExtra(EXTRA_FLOW, 0)];
    }

    public final CameraFragment findCameraFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment cameraFragment = fragmentManager.findFragmentById(R.id.fragment_container);
        // Returns null when the container is empty or holds another kind of fragment.
        return (cameraFragment instanceof CameraFragment) ? (CameraFragment) cameraFragment : null;
    }

    public final FaceDetectionFragment findFaceDetectionFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment faceDetectionFragment = fragmentManager.findFragmentByTag(FaceDetectionFragment.class.getName());
        return (faceDetectionFragment instanceof FaceDetectionFragment) ? (FaceDetectionFragment) faceDetectionFragment : null;
    }

    public static Intent getIntent(Context context, Flow flow) {
        Intent intent = new Intent(context, TakePhotoActivity.class);
        // The ordinal is stored rather than the enum itself, and getFlow converts it back with
        // Flow.values().
        intent.putExtra(EXTRA_FLOW, flow.ordinal());
        return intent;
    }

    public static void launchActivityNewTask(Context context, Flow flow) {
        ContextExtKt.startActivityNewTask(context, getIntent(context, flow));
    }

    /**
     * Whoever calls this receives RESULT_OK through its own onActivityResult once positioning
     * completes in a non-registration flow.
     */
    public static void launchActivityForResult(Activity activity, Flow flow, int requestCode) {
        Intent intent = getIntent(activity, flow);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public BehaviorSubject<ConsumableEvent<TakePhotoEvent>> getTakePhotoSubject() {
        return mTakePhotoSubject;
    }

}
