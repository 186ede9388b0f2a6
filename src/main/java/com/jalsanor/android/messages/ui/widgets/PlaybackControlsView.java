/*
 * Overlay of media playback controls: a play/pause toggle, a progress bar and a fullscreen button,
 * inflated from a layout into this frame. A Player given through setPlayer handles play/pause
 * clicks and is polled for progress every 100 ms while progress is asked for. The host reports
 * state back through onPlay, onPause, setUiOnPlayEnded and setProgress. While playing, the
 * controls fade out after two seconds, and in landscape the system bars hide as well; when the
 * bars return, the controls fade in again for two seconds. The fullscreen button forces the other
 * orientation, and an OrientationListener hands rotation back to the sensor once the device has
 * been turned to match and back.
 */
package com.jalsanor.android.messages.ui.widgets;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalsanor.android.messages.R;
import com.jalsanor.android.messages.utilities.JJLog;

public class PlaybackControlsView extends FrameLayout implements View.OnSystemUiVisibilityChangeListener {

    public static final String TAG = JJLog.getNormalizedTag("PlaybackControlsView");

    /**
     * Always this view itself, set in init; the animation and callback code works through this
     * alias.
     */
    public PlaybackControlsView mPlaybackControls;
    public ViewGroup mProgressFullscreenContainer;
    public CheckableImageView mPlayPauseToggle;
    public ProgressBar mPlayProgress;

    public ImageButton mToggleFullScreen;

    /**
     * The Activity found by unwrapping the view's context in init; it supplies the window for
     * system UI flags and takes the orientation requests.
     */
    public Activity mActivity;
    public OrientationListener mOrientationEventListener;

    /**
     * Bound to the looper of the thread that ran init; it runs the progress polling chain and the
     * deferred fade-in.
     */
    public Handler mUiHandler;

    public Player mPlayer;
    /**
     * True while the host wants progress polled; onPlay and each run of mUpdateProgressRunnable
     * read it to decide whether to post again.
     */
    public boolean mAskProgress;
    /**
     * Last value given to setProgress, as a fraction where 1f is the end.
     */
    public float mProgress = 0f;

    /**
     * Callbacks from the host; must be set through setPlayer before any click, system bar change
     * or hide timer fires, since those call it directly.
     */
    public interface Player {
        void onPlayPauseClick();
        void updateProgress();
        boolean isReady();
        boolean isNotPlaying();
    }

    public PlaybackControlsView(@NonNull Context context) {
        super(context);
        init();
    }

    public PlaybackControlsView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PlaybackControlsView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public final void init() {
        // Attaching to this frame makes the inflated views children of this view, so the
        // findViewById calls below search them.
        LayoutInflater.from(getContext()).inflate(R.layout.playback_controls, this, true);

        mProgressFullscreenContainer = findViewById(R.id.progress_fullscreen_container);
        mPlayPauseToggle = findViewById(R.id.play_pause_toggle);
        mPlayProgress = findViewById(R.id.play_progress);

        mToggleFullScreen = findViewById(R.id.toggle_fullscreen_button);
        mToggleFullScreen.setOnClickListener((View v) -> {
            // In landscape the click asks for portrait and puts the listener in state 3; in
            // portrait it asks for sensor landscape and puts it in state 1. The listener then
            // waits for the device to be turned to the forced orientation and back before
            // releasing the lock.
            boolean isLandscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
            if (isLandscape) {
                mOrientationEventListener.sensorStateChanges = 3;
            } else {
                mOrientationEventListener.sensorStateChanges = 1;
            }
            mActivity.setRequestedOrientation(
                    (isLandscape) ? ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT
                            : ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            mOrientationEventListener.enable();
        });

        mPlaybackControls = this;

        mOrientationEventListener = new OrientationListener(this, getContext());

        // Walk up the context wrappers to find the hosting activity
        Context context = getContext();
        Activity activity = null;
        // A themed wrapper may sit between the view and its Activity, so each getBaseContext step
        // goes one layer down; the loop stops at the first Activity or at a context that wraps
        // nothing.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                activity = (Activity) context;
                break;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        mActivity = activity;

        // Precondition: the view's context must be or wrap an Activity, because its window is used
        // right here.
        mActivity.getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(this);

        // The no-argument Handler takes the current thread's looper, so init must run on a thread
        // that has one, in practice the UI thread.
        mUiHandler = new Handler();

        mPlayPauseToggle.setOnClickListener((View v) -> {
            JJLog.d(TAG, "onPlayPauseClick");
            mPlayer.onPlayPauseClick();
        });
    }

    /**
     * Sets the player that handles play/pause clicks and progress updates.
     */
    public void setPlayer(Player player) {
        mPlayer = player;
    }

    public void setProgress(float progress) {
        mProgress = progress;
        // The bar takes whole steps: 0.375f becomes (int) 37.5 = 37 and 1f becomes 100.
        mPlayProgress.setProgress((int)(progress * 100));
    }

    public float getProgress() {
        return mProgress;
    }

    public void onPause() {
        JJLog.d(TAG, "onPause");
        // Only stops polling; mAskProgress is left as it is, so the next onPlay starts polling
        // again.
        mPlayPauseToggle.setChecked(false);
        JJLog.d(TAG, "Stop progress updater");
        mUiHandler.removeCallbacks(mUpdateProgressRunnable);
    }

    /**
     * Play reached the end: the toggle shows play, the bar stays full and the controls fade back
     * in.
     */
    public void setUiOnPlayEnded() {
        onPause();
        setProgress(1f);
        // Dropping a pending hide and cancelling any running fade-out first keeps either from
        // taking the controls away after the fade-in below.
        mPlaybackControls.removeCallbacks(mHideControlsRunnable);
        mPlaybackControls.animate().cancel();
        // This listener schedules no hide, so the controls stay on screen after playback ends.
        mPlaybackControls.animate()
                .alpha(1f)
                .setListener(mShowPlaybackControlsAnimatorListener)
                .start();
    }

    public void onPlay() {
        JJLog.d(TAG, "onPlay");
        mPlayPauseToggle.setChecked(true);
        // Removing before posting keeps a single hide timer, so repeated onPlay calls restart the
        // two-second count instead of stacking timers.
        mPlaybackControls.removeCallbacks(mHideControlsRunnable);
        mPlaybackControls.postDelayed(mHideControlsRunnable, 2000L);
        if (mAskProgress) {
            JJLog.d(TAG, "Start progress updater");
            // The same remove-then-post keeps at most one polling chain running.
            mUiHandler.removeCallbacks(mUpdateProgressRunnable);
            mUiHandler.post(mUpdateProgressRunnable);
        }
    }

    public final AnimatorListenerAdapter mHidePlaybackControlsAnimatorListener = new AnimatorListenerAdapter() {
        @Override
        public void onAnimationStart(Animator animation) {
            super.onAnimationStart(animation);
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
            // INVISIBLE keeps the controls' layout space, and both show listeners set VISIBLE
            // again before fading in.
            mPlaybackControls.setVisibility(INVISIBLE);

            // Only landscape hides the system bars; with SYSTEM_UI_FLAG_IMMERSIVE a swipe from the
            // edge brings them back and clears the flags, which reaches onSystemUiVisibilityChange
            // with 0.
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                View decorView = mActivity.getWindow().getDecorView();
                // immersive fullscreen with hidden navigation
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_IMMERSIVE);
            }
        }
    };

    public final Runnable mHideControlsRunnable = () -> {
        JJLog.d(TAG, "mHideControlsRunnable");
        // Skipped while the player is not playing, so paused or ended playback keeps the controls
        // shown.
        if (!mPlayer.isNotPlaying()) {
            mPlaybackControls.animate()
                    .alpha(0f)
                    .setListener(mHidePlaybackControlsAnimatorListener)
                    .start();
        }
    };

    public final AnimatorListenerAdapter mShowPlaybackControlsShortlyAnimatorListener = new AnimatorListenerAdapter() {
        @Override
        public void onAnimationStart(Animator animation) {
            super.onAnimationStart(animation);
            // Starting at alpha 0 and VISIBLE lets the fade-in run from the INVISIBLE hidden
            // state, and dropping a pending hide keeps it from cutting the fade short.
            mPlaybackControls.setAlpha(0f);
            mPlaybackControls.setVisibility(VISIBLE);
            mPlaybackControls.removeCallbacks(mHideControlsRunnable);
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
            // make the controls show for 2 seconds
            mPlaybackControls.postDelayed(mHideControlsRunnable, 2000L);
        }
    };

    /**
     * Same start as the listener above but with nothing at the end, so the controls stay until
     * something fades them out.
     */
    public final AnimatorListenerAdapter mShowPlaybackControlsAnimatorListener = new AnimatorListenerAdapter() {
        @Override
        public void onAnimationStart(Animator animation) {
            super.onAnimationStart(animation);
            mPlaybackControls.setAlpha(0f);
            mPlaybackControls.setVisibility(VISIBLE);
            mPlaybackControls.removeCallbacks(mHideControlsRunnable);
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
        }
    };

    @Override
    public final void onSystemUiVisibilityChange(int visibility) {
        // View.VISIBLE is 0, so this holds only when no system UI flags remain set, e.g. after the
        // user swipes the hidden bars back in.
        boolean visible = visibility == View.VISIBLE;

        if (visible) {
            Runnable r = () -> {
                mPlaybackControls.animate().cancel();
                mPlaybackControls.animate()
                        .alpha(1f)
                        .setListener(mShowPlaybackControlsShortlyAnimatorListener)
                        .start();
            };

            // The fade-in is deferred to a later pass of mUiHandler's queue, and nothing is shown
            // while the player is not ready.
            if (mPlayer.isReady()) {
                mUiHandler.post(r);
            }
        } else {
            // Any other flag value runs the hide at once, which still checks whether playback is
            // running.
            mHideControlsRunnable.run();
        }
    }

    /**
     * An anonymous class rather than a lambda, so this in postDelayed is the runnable itself; each
     * run polls the player and reposts 100 ms later until mAskProgress turns false.
     */
    public final Runnable mUpdateProgressRunnable = new Runnable() {
        @Override
        public void run() {
            JJLog.d(TAG, "Update progress");
            mPlayer.updateProgress();
            if (mAskProgress) {
                mUiHandler.postDelayed(this, 100);
            }
        }
    };

    public void setAskProgress(boolean value) {
        // Only a change acts: false to true starts the chain, true to false stops it, and
        // repeating a value posts nothing, so no second chain starts. The posted run comes after
        // this method returns, when mAskProgress already holds true, so it reposts itself.
        if (mAskProgress && !value) {
            JJLog.d(TAG, "Stop progress updater");
            mUiHandler.removeCallbacks(mUpdateProgressRunnable);
        } else if (!mAskProgress && value){
            JJLog.d(TAG, "Start progress updater");
            mUiHandler.post(mUpdateProgressRunnable);
        }
        mAskProgress = value;
    }

    /**
     * Brings the fullscreen toggle in line with the current orientation: selected in landscape,
     * where a click goes back to portrait.
     */
    public void syncFixedOrientationButton() {
        mToggleFullScreen.setSelected(
                getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE);
    }

    /**
     * To release the orientation control from sensor any time.
     */
    public void setFixedOrientation(int orientation) {
        mActivity.setRequestedOrientation(orientation);
        // Disabling the listener stops its state machine from handing rotation back to the sensor,
        // so the given orientation holds until setOrientation.
        mOrientationEventListener.disable();
    }

    /**
     * To reattach the orientation control back to sensor when want to after use setFixedOrientation().
     */
    public void setOrientation(int orientation) {
        mActivity.setRequestedOrientation(orientation);
        // The state follows the orientation shown at the time of the call: landscape starts at 3,
        // portrait at 1, as with the fullscreen button.
        boolean isLandscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        if (isLandscape) {
            mOrientationEventListener.sensorStateChanges = 3;
        } else {
            mOrientationEventListener.sensorStateChanges = 1;
        }
        mOrientationEventListener.enable();
    }

    /**
     * Listener to handle sensor changes for auto rotation
     */
    public static final class OrientationListener extends OrientationEventListener {

        /**
         * 1: user click fullscreen at portrait -> 2: rotate device to landscape -> 3: user click
         * back rotation at landscape -> 4: rotate device to portrait -> 0: cancel
         */
        public int sensorStateChanges;

        /**
         * A static nested class reaches the view only through this reference, used to release the
         * activity's orientation request.
         */
        final PlaybackControlsView playbackControlsView;

        OrientationListener(PlaybackControlsView playbackControlsView, Context context) {
            super(context);
            this.playbackControlsView = playbackControlsView;
        }

        @Override
        public void onOrientationChanged(int orientation) {
            // Readings are degrees from 0 to 359, or -1 when unknown, which fits no range here.
            // State 1 moves to 2 on a sideways reading (60 to 120 or 240 to 300); state 2 releases
            // on an upright one (0 to 40 or 320 up). E.g. tap fullscreen in portrait, turn the
            // phone to 90 (state 2), then back to 10: the request becomes UNSPECIFIED, the state
            // 0, and the listener is disabled.
            if ((sensorStateChanges != 0) && (sensorStateChanges == 1)
                    && (((orientation >= 60) && (orientation <= 120))
                    || ((orientation >= 240) && (orientation <= 300)))) {
                sensorStateChanges = 2;
            } else if ((sensorStateChanges != 0) && (sensorStateChanges == 2)
                    && ((((orientation >= 0) && (orientation <= 40)) || (orientation >= 320)))) {
                // UNSPECIFIED lets the system choose again, so rotation follows the device once it
                // has gone to the forced orientation and back.
                playbackControlsView.mActivity.setRequestedOrientation(
                        ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                sensorStateChanges = 0;
                disable();
            } else if ((sensorStateChanges != 0) && (sensorStateChanges == 3)
                    && (((orientation >= 300) && (orientation <= 359)) || ((orientation >= 0)
                    && (orientation <= 45)))) {
                // State 3 starts from landscape forced to portrait: an upright reading (300 to 359
                // or 0 to 45) moves it to 4, and a sideways reading (240 to 300 or 60 to 130) then
                // releases the lock as in state 2.
                sensorStateChanges = 4;
            } else if ((sensorStateChanges != 0) && (sensorStateChanges == 4)
                    && (((orientation <= 300) && (orientation >= 240)) || ((orientation <= 130)
                    && (orientation >= 60)))) {
                playbackControlsView.mActivity.setRequestedOrientation(
                        ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                sensorStateChanges = 0;
                disable();
            }
        }
    }
}
