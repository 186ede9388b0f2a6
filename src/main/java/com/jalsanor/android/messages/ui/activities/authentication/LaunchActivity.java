/*
 * Launch screen that waits for several start-up tasks before choosing where to go. startLaunchFlow
 * is called as each task finishes: a delayed handler message, the codec test, preroll encoding and
 * user sync. It proceeds only when the codec has been checked, the preroll encoded, no user sync
 * is pending and no app update is required, and it proceeds only once per activity. It then hands
 * a logged-in user's deep link to DeepLinkHandler, or runs the standard flow: home for a logged-in
 * user, otherwise fading in the login buttons. The standard flow is held while the activity is
 * stopped and replayed in onStart.
 */
package com.jalsanor.android.messages.ui.activities.authentication;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.view.View;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.crashlytics.android.Crashlytics;
import com.jalsanor.android.messages.JJApp;
import com.jalsanor.android.messages.R;
import com.jalsanor.android.messages.analytics.Screen;
import com.jalsanor.android.messages.authentication.UpdateRequiredException;
import com.jalsanor.android.messages.deeplinking.DeepLinkHandler;
import com.jalsanor.android.messages.networking.RetrofitException;
import com.jalsanor.android.messages.ui.DialogFactory;
import com.jalsanor.android.messages.ui.activities.HomeActivity;
import com.jalsanor.android.messages.ui.widgets.LoopImageView;
import com.jalsanor.android.messages.utilities.BitmapUtils;
import com.jalsanor.android.messages.utilities.Log;
import com.jalsanor.android.messages.utilities.TestCodecUtil;
import com.jalsanor.android.messages.utilities.Utils;
import com.jalsanor.android.messages.utilities.animation.SimpleAnimatorListener;
import com.jalsanor.android.render_library.encoders.EncoderView;
import com.jalsanor.android.render_library.renderers.CheckingCodecListener;
import com.jalsanor.android.render_library.v2.utils.GLUtil;
import com.jalsanor.android.render_library.v2.widgets.PrerollVideoSceneView;
import com.jalsanor.android.render_library.v2.widgets.TestCodecVideoSceneView;
import com.twitter.sdk.android.core.identity.TwitterLoginButton;

import java.util.List;

import retrofit2.Response;

import rx.Subscription;

public class LaunchActivity extends AuthenticationActivity implements Handler.Callback, EncoderView.ProgressListener, CheckingCodecListener {
    private static final String TAG = Log.getNormalizedTag(LaunchActivity.class);

    @BindView(R.id.background)
    protected LoopImageView loopImageView;

    @BindView(R.id.smile_be_funny_image)
    protected View subImageView;

    @BindView(R.id.twitter_button_hidden)
    protected TwitterLoginButton mTwitterButtonHidden;

    @BindView(R.id.share_gifs)
    protected View shareGifsView;

    @BindViews({R.id.facebook_button, R.id.google_plus_button,
            R.id.email_button, R.id.log_in_container})
    protected List<View> bottomSectionViews;

    @BindViews({R.id.facebook_button, R.id.email_button, R.id.google_plus_button, R.id.sign_in_button})
    protected List<View> buttons;

    @BindView(R.id.preroll_scene_view)
    protected PrerollVideoSceneView prerollSceneView;

    @BindView(R.id.texture_view)
    protected TestCodecVideoSceneView testSceneView;

    private Handler mHandler;

    /**
     * Starts true. It is cleared when sync succeeds or fails other than for the network, or
     * immediately when nobody is logged in.
     */
    private boolean mUserSyncNecessary = true;
    private boolean mCodecChecked;
    private boolean mPrerollEncoded;
    private boolean mLoginFlowStarted;

    private boolean mStopped = false;
    private boolean mReadyToRunStandardFlow = false;

    private Subscription mDeepLinkSubscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate. action: " + getIntent().getAction());
        JJApp.getAppComponent().inject(this);

        setupLoopImageView();

        // Below OpenGL ES 3, onCreate ends here: no sync, codec test, preroll or delayed message
        // is set up, so nothing calls startLaunchFlow and the screen keeps only its background.
        if (!checkOpenGLVersion()) return;

        // Analytics user info is cleared whenever nobody is logged in at launch.
        if (!accountManager.isLoggedIn()) {
            mAnalyticsHelper.clearUserInfo();
        }

        setupAppNecessaryStuff();

        mLoginViewModel.setUpTwitterLoginButton(mTwitterButtonHidden);
        Utils.setTranslucentPadding(this, ButterKnife.findById(this, R.id.main_layout));

        mHandler = new Handler(this);
        // Message 1 arrives after 2000 ms and calls startLaunchFlow. When assets need no
        // preparation all gates are already open, so this message is what starts the flow,
        // including for a logged-in user whose background sync is still running.
        mHandler.sendMessageDelayed(mHandler.obtainMessage(1), 2000);
    }

    private void setupAppNecessaryStuff() {
        // When assets need preparing, the three gates start closed and are opened by the sync,
        // codec and preroll callbacks; otherwise all three are opened at once.
        if (Utils.needToPrepareAssets(this, mPreferences)) {
            if (accountManager.isLoggedIn()) {
                // For a logged-in user the launch waits for this sync; success opens the sync gate
                // and retries the flow.
                accountManager.syncUserData()
                        .subscribe(
                                aVoid -> {
                                    mUserSyncNecessary = false;
                                    startLaunchFlow();
                                },
                                error -> handleUserSyncError(error));
            } else {
                mUserSyncNecessary = false;
            }

            Log.d(TAG, "ALAAAAAARM UPDATE RL!!!!");
            // The codec test reports through codecChecked and the preroll encoder through
            // onCompleted; whichever finishes last, with the sync done, starts the flow.
            TestCodecUtil.testCodec(testSceneView, this);

            prerollSceneView.startEncodePreroll();
            prerollSceneView.setEncodeProgressListener(this);
        } else {
            mCodecChecked = true;
            mPrerollEncoded = true;
            // The flag is cleared before this sync, so its errors never hold the launch; in
            // handleUserSyncError a 401 still logs out and update-required still finishes the
            // activity.
            mUserSyncNecessary = false;
            if (accountManager.isLoggedIn()) {
                accountManager.syncUserData()
                        .subscribe(
                                aVoid -> {},
                                error -> handleUserSyncError(error));
            }
        }
    }

    private boolean checkOpenGLVersion() {
        GLUtil.GLInfo info = GLUtil.gatherGlInfo();
        Log.d(TAG, "gl info = " + info.description);
        // Version 3 or higher passes; lower versions are only logged to Crashlytics, with no
        // message shown to the user.
        if (info.version >= 3) {
            return true;
        } else {
            String message = "Sorry, but OpenGL ES version not supported\n" + info.description;
            Crashlytics.log(message);
            return false;
        }
    }

    private void startStandardFlow() {
        // Set before the stop check so onStart can run the flow later if it arrives while the
        // activity is stopped.
        mReadyToRunStandardFlow = true;
        if (mStopped) return;

        if (accountManager.isLoggedIn()) {
            startMainScreen();
        } else {
            showLogInViews();
        }
    }

    private void startMainScreen() {
        startActivityFromNewTask(new Intent(this, HomeActivity.class));
        overridePendingTransition(com.jalsanor.android.messages.fbmessenger.R.anim.fade_in,
                com.jalsanor.android.messages.fbmessenger.R.anim.fade_out);
        finish();
    }

    private void showLogInViews() {
        subImageView.animate().alpha(0.f).setDuration(1000).start();
        shareGifsView.animate().alpha(1.f).setDuration(1000).start();
        // The fade starts from the first bottom view's current alpha and applies each animated
        // value to all four bottom views, which are made visible when it starts.
        ValueAnimator animator = ValueAnimator.ofFloat(bottomSectionViews.get(0).getAlpha(), 1.f).setDuration(1000);
        animator.addListener(new SimpleAnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                ButterKnife.apply(bottomSectionViews, (view, index) -> view.setVisibility(View.VISIBLE));
            }
        });
        animator.addUpdateListener(animation -> ButterKnife.apply(bottomSectionViews, (view, index) -> {
            float value = (Float) animation.getAnimatedValue();
            view.setAlpha(value);
        }));
        animator.start();
    }

    @Override
    protected void onStart() {
        super.onStart();
        mStopped = false;
        // Replays a standard flow that was reached while the activity was stopped.
        if (mReadyToRunStandardFlow) startStandardFlow();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mAnalyticsHelper.sendScreen(this, Screen.AUTH_GET_STARTED);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // An unfinished deep-link handling is unsubscribed on stop.
        if (mDeepLinkSubscription != null) mDeepLinkSubscription.unsubscribe();
        mStopped = true;
    }

    private void setupLoopImageView() {
        int screenHeight = Utils.getScreenHeight(this);
        // Both sizes come from the screen height: a 1920-pixel height asks for a 3600 by 1920
        // decode, the width truncated to int after multiplying by 1.875.
        int screenWidth = (int) (Utils.getScreenHeight(this) * 1.875);
        loopImageView.setBitmap(BitmapUtils.decodeSampledBitmapFromResource(getResources(),
                com.jalsanor.android.messages.fbmessenger.R.drawable.wordart, screenWidth, screenHeight));
        loopImageView.setAlpha(0.7f);
        loopImageView.setDirection(0);
    }

    @Override
    protected void enableButtons() {
        ButterKnife.apply(buttons, (view, index) -> view.setEnabled(true));
    }

    @Override
    protected void disableButtons() {
        ButterKnife.apply(buttons, (view, index) -> view.setEnabled(false));
    }

    @Override
    public int getContentViewId() {
        return com.jalsanor.android.messages.fbmessenger.R.layout.activity_launch;
    }

    /**
     * Buttons are disabled before the provider login starts; the LoginDelegate callbacks in the
     * base class re-enable them.
     */
    @OnClick(2131361942)
    void connectWithFacebook() {
        disableButtons();
        mLoginViewModel.startFacebookLogin();
    }

    /**
     * Buttons disabled here are re-enabled by onResume when the user returns from the sign-in
     * screen.
     */
    @OnClick(2131362155)
    void showSignInActivity() {
        disableButtons();
        startActivity(new Intent(this, SignInActivity.class));
    }

    @OnClick(2131361929)
    void showRegisterActivity() {
        disableButtons();
        startActivity(new Intent(this, RegisterActivity.class));
    }

    @OnClick(2131361966)
    void signInWithGoogle() {
        disableButtons();
        mLoginViewModel.startGoogleLogin();
    }

    public static void startNoHistory() {
        Context context = JJApp.getAppContext();
        // The application context is not an activity, so the intent must carry
        // FLAG_ACTIVITY_NEW_TASK.
        context.startActivity(getStartNoHistoryIntent(context));
    }

    @NonNull
    public static Intent getStartNoHistoryIntent(Context context) {
        Intent intent = new Intent(context, LaunchActivity.class);
        // CLEAR_TASK with NEW_TASK empties the task first, so the launch screen becomes its only
        // activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        return intent;
    }

    /**
     * Only onCompleted moves the launch flow; cancellation and progress reports are ignored.
     */
    @Override
    public void onCancel() {

    }

    @Override
    public void onProgressChanged(int progress) {

    }

    @Override
    public boolean handleMessage(Message message) {
        // Only message 1 is acted on, but every message is reported as handled.
        if (message.what == 1) {
            startLaunchFlow();
        }
        return true;
    }

    @Override
    public void codecChecked(boolean success) {
        Log.d(TAG, "ALAAAAAARM CODEC CHECKED!!!!");
        // Once the flow has started, the result is ignored. Otherwise the gate opens and
        // startLaunchFlow is posted to the view's UI thread, so it runs later rather than inside
        // this callback.
        if (mLoginFlowStarted) return;
        mCodecChecked = true;
        testSceneView.post(new Runnable() {
            @Override
            public void run() {
                startLaunchFlow();
            }
        });
        testSceneView.recycle();
    }

    @Override
    public void onCompleted() {
        Log.d(TAG, "ALAAAAAARM PREROLL ENCODED!!!!");
        mPrerollEncoded = true;
        prerollSceneView.post(() -> startLaunchFlow());
        prerollSceneView.recycle();
    }

    private void startLaunchFlow() {
        Log.d(TAG, "startLaunchFlow(mCodecChecked=" + mCodecChecked + ", mPrerollEncoded=" + mPrerollEncoded + ", mUserSyncNecessary=" + mUserSyncNecessary);
        // Worked case: for a logged-out user with assets to prepare, the sync gate opens at once,
        // so the call from whichever of codecChecked and onCompleted comes second passes. The
        // delayed message, or any later call, then stops at mLoginFlowStarted. While
        // mAppUpdateRequired is set, nothing proceeds.
        if (!mLoginFlowStarted && mCodecChecked && mPrerollEncoded && !mUserSyncNecessary && !mAppUpdateRequired) {
            mPreferences.updateOSFingerprint();
            mPreferences.updateAppVersion();

            // Set before the deep-link work so calls arriving meanwhile return at the gate.
            mLoginFlowStarted = true;

            DeepLinkHandler deepLink = new DeepLinkHandler(getIntent());
            // Deep links are followed only for a logged-in user; the handler is given
            // startStandardFlow to call, and an error falls back to the standard flow.
            if (accountManager.isLoggedIn() && deepLink.canHandle()) {
                //noinspection CodeBlock2Expr
                mDeepLinkSubscription = deepLink.handleDeepLinking(() -> startStandardFlow())
                        .subscribe(
                            result -> mDeepLinkSubscription = null,
                            error -> {
                                startStandardFlow();
                                Log.e(TAG, "error handling deep linking", error);
                            }
                        );
            } else {
                startStandardFlow();
            }
        }
    }

    private void handleUserSyncError(Object error) {
        // The cast assumes every error passed in is a Throwable.
        Log.e(TAG, "Sync user error", (Throwable) error);
        if (error instanceof RetrofitException) {
            final Response response = ((RetrofitException) error).getResponse();
            // A 401 logs the user out and returns without changing mUserSyncNecessary.
            if (response != null && response.code() == 401) {
                accountManager.logout();
                return;
            }
        }
        // Update-required finishes this activity without starting the flow.
        if (error instanceof UpdateRequiredException) {
            finish();
            return;
        }
        // A network error while the launch still waits for sync offers a retry dialog, if the
        // activity is live. Retry reruns the sync with the same success and error handling, so
        // repeated failures show the dialog again.
        if (mUserSyncNecessary && Utils.isNetworkError(error)) {
            if (!isLive()) return;
            DialogFactory.getErrorDialog(this, com.jalsanor.android.messages.fbmessenger.R.string.no_internet_connection)
                    .setPositiveButton(com.jalsanor.android.messages.fbmessenger.R.string.retry, (dialog, which) ->
                                    accountManager.syncUserData()
                                            .subscribe(
                                                    aVoid -> {
                                                        mUserSyncNecessary = false;
                                                        startLaunchFlow();
                                                    },
                                                    e -> handleUserSyncError(e))
                    )
                    .show();
        } else if (mUserSyncNecessary) {
            // Any other failure does not hold the launch: it goes on without the synced data.
            mUserSyncNecessary = false;
            startLaunchFlow();
        }
    }
}
