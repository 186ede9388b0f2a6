/*
 * Plays a card's video scene on a texture view through a video director and keeps the playback
 * controls, a paygate blocker and video export in step with it. initView hooks up the controls and
 * buttons. initSceneInternal must run before progress, replay or encoding is used, because those
 * paths read mDirector without a null check. The director reports back through the scene callbacks
 * (first frame, failure, end), the controls call the Player methods, and user actions go out as
 * RLDirectorEvents through the director manager. Encoding passes the director's payload to a
 * separate encoder director, and encodeFinished brings on-screen rendering back.
 */
package com.jalsanor.android.messages.ui.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;


import com.jalsanor.android.messages.JJApp;
import com.jalsanor.android.messages.R;
import com.jalsanor.android.messages.ui.DialogFactory;
import com.jalsanor.android.messages.api.model.messages.Card;
import com.jalsanor.android.messages.api.model.messages.CardVariation;
import com.jalsanor.android.messages.config.DaggerAppComponent;
import com.jalsanor.android.messages.databinding.WidgetVideoPlayerViewBinding;
import com.jalsanor.android.messages.directors.RLDirectorEvent;
import com.jalsanor.android.messages.directors.RLDirectorManager;
import com.jalsanor.android.messages.directors.base.RLBaseDirector;
import com.jalsanor.android.messages.directors.base.RLEncoderDirector;
import com.jalsanor.android.messages.directors.base.RLEncoderPayload;
import com.jalsanor.android.messages.directors.video.RLVideoAVCDirector;
import com.jalsanor.android.messages.utilities.JJLog;
import com.jalsanor.android.messages.utilities.export.Exporter;
import com.jalsanor.android.messages.utilities.paygate.PaygateManager;
import com.jalsanor.android.render_library.encoders.EncoderDirector;
import com.jalsanor.android.render_library.layers.RLRenderLayer;
import com.jalsanor.android.render_library.player.wrappers.LoopedExoPlayerWrapper;
import com.jalsanor.android.render_library.scene.RLScene;
import com.jalsanor.android.render_library.type.Watermark;
import com.jalsanor.android.render_library.widgets.SceneView;
import com.jalsanor.android.render_library.widgets.VideoSceneView;

import java.io.File;
import java.util.HashMap;

import static java.util.Objects.requireNonNull;

public class VideoPlayerView extends RatioFrameLayout implements SceneView.OnSceneViewReadyListener, PlaybackControlsView.Player, EncoderDirector {

    public static final String TAG = JJLog.getNormalizedTag("VideoPlayerView");

    /* Director-related */
    public RLVideoAVCDirector mDirector;
    /**
     * Taken from the app component in initView; it creates mDirector in initSceneInternal and
     * receives every pause, resume, replay and back event.
     */
    public RLDirectorManager mRLDirectorManager;

    /* Controllers */
    public RLEncoderDirector mEncoderDirector;

    /* Data */
    public OnLoadingErrorListener mOnErrorListener;
    /**
     * Called from onFirstFrameReady on the caller's thread, not inside the posted block, so it can
     * fire before the placeholder is hidden.
     */
    public SceneReadyListener mSceneReadyListener;

    /**
     * Set when the user pauses with the control; onPlayPauseClick uses it to choose between pause
     * and resume, and onResumeWithProgressKeep leaves the controls paused while it is set.
     */
    public boolean mPausedByUser = false;
    /**
     * Set by onVideoEnded and cleared by onPlayPauseClick, so the first click after the end sends
     * a replay event instead of toggling pause.
     */
    public boolean mEnded = false;

    public WidgetVideoPlayerViewBinding binding;

    /* Data from last init */
    public String mAssetUrl;
    /**
     * Card data is kept from initSceneInternal so the replay button can process the same asset
     * again on the existing director.
     */
    public Card mCard;
    public CardVariation mCardVariation;
    public HashMap mDirectorCasting;
    /**
     * Set by onBackPressed and not cleared in this class; once set, onVideoEnded no longer asks
     * the paygate manager to show the end paygate.
     */
    public boolean mBackPressed;
    public PaygateManager mPaygateManager;
    /**
     * Handed to each new encoder director in encodeStarted, so it must be set before an export
     * starts to take effect.
     */
    public Watermark mWatermark;

    /**
     * Every constructor runs initView, so the binding and paygate manager exist as soon as the
     * view is built.
     */
    public VideoPlayerView(Context context) {
        super(context);
        initView(context);
    }

    public VideoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public VideoPlayerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public void initView(Context context) {
        DaggerAppComponent.AppComponentImpl appComponent = JJApp.Companion.getAppComponent(context);
        appComponent.provideFirebaseCrashlyticsProvider.get();
        mRLDirectorManager = appComponent.rLDirectorManagerProvider.get();
        appComponent.provideApplicationPreferencesProvider.get();

        LayoutInflater inflater = LayoutInflater.from(context);

        // The layout is inflated and attached to this view, so binding holds all child views used
        // below.
        binding = WidgetVideoPlayerViewBinding.inflate(inflater, this, true);

        mPaygateManager = new PaygateManager(binding.blockerView);

        // The controls call back into this view's Player methods (isReady, updateProgress,
        // onPlayPauseClick and the rest).
        binding.playbackControls.setPlayer(this);
        binding.playbackControls.setAskProgress(false);

        // Posts message code 101 with a new Result to the paygate manager's handler;
        // updateProgress uses code 100 for the timeout case.
        binding.joinButton.setOnClickListener(v ->
                mPaygateManager.mHandler.obtainMessage(101, new PaygateManager.Result(mPaygateManager)).sendToTarget());

        // Resets the progress bar and the paygate-shown flag, hides the blocker, then repeats the
        // director setup from initSceneInternal with the stored asset data, reusing the current
        // director instead of creating one.
        binding.replayVideoButton.setOnClickListener(v -> {
            binding.playbackControls.setProgress(0);
            mPaygateManager.mPaygateAlreadyShown = false;
            mPaygateManager.paygateBlockerView.setVisibility(GONE);
            mDirector.prepare();
            mDirector.sceneViewReadyListener = this;
            mDirector.allowConfigChanges = true;
            mDirector.processAsset(binding.textureView, mAssetUrl, mCard, mCardVariation, mDirectorCasting, null);
            binding.playbackControls.onPlay();
        });
    }

    public void setLimitPlay(PaygateManager.PaygateLimit paygateLimit) {
        mPaygateManager.paygateLimit = paygateLimit;
    }

    public void setVideoLimitCallbacks(PaygateManager.PaygateLimitCallbacks paygateLimitCallbacks) {
        mPaygateManager.paygateLimitCallbacks = paygateLimitCallbacks;
    }

    /**
     * Called by director when player ready
     */
    @Override
    public void onFirstFrameReady() {
        // The view changes are queued on the view's message queue rather than run here, so they
        // take effect on the view's own thread.
        this.post(() -> {
            binding.placeholderImageView.setVisibility(GONE);
            binding.background.setVisibility(GONE);
            binding.playbackControls.onPlay();
            binding.playbackControls.syncFixedOrientationButton();
        });

        if (mSceneReadyListener != null) {
            mSceneReadyListener.onReady();
        }
    }

    @Override
    public void onSceneFailedToCreate() {
        DialogFactory.showErrorMessage(getContext(), R.string.error_message_failed_to_load_scene);

        //Call listener
        if (mOnErrorListener != null) {
            mOnErrorListener.onLoadingError();
        }
    }

    @Override
    public boolean isReady() {
        // Reading the field once into a local means the null check and the later use see the same
        // director.
        RLBaseDirector director = mDirector;
        if (director == null) {
            return false;
        }
        RLScene scene = director.mScene;
        if (scene == null) {
            return false;
        }
        boolean ready;
        // The scene's ready flag is read while holding the scene's lock.
        synchronized (scene) {
            ready = scene.ready;
        }
        return ready;
    }

    @Override
    public void updateProgress() {
        // For example, if scene.getDuration() returns 30,000,000, sceneDuration is 30 and a
        // position of 15,000 gives a progress of 500. The threshold from getPaygateProgress uses
        // the same scale, so the test below amounts to position >= SHOW_PAYGATE_MILLIS.
        float currentProgress = getProgress();

        // The old value must be read before setProgress overwrites it, because the drop check at
        // the end compares the two.
        float previousProgress = binding.playbackControls.getProgress();
        binding.playbackControls.setProgress(currentProgress);

        if (currentProgress >= getPaygateProgress()) {
            // Show the paygate once when the time limit is reached
            if (!mPaygateManager.mPaygateAlreadyShown
                    && mPaygateManager.paygateLimit == PaygateManager.PaygateLimit.SHOW_PAYGATE_ON_TIMEOUT) {
                mPaygateManager.mPaygateAlreadyShown = true;
                mPaygateManager.mHandler.obtainMessage(100, new PaygateManager.Result(mPaygateManager)).sendToTarget();
            }
        }

        // A progress below the value shown last, as when playback starts over from the beginning,
        // is handled like an end and runs the end-paygate logic.
        if (currentProgress < previousProgress) {
            mPaygateManager.onShowPaygateOnEnded();
        }
    }

    /**
     * Position and duration are read straight from the director. With no player wrapper the
     * position is 0, and with a wrapper but no player it is -1, so progress turns negative. With
     * no scene the divisor is 0, so float division yields Infinity, or NaN when the position is 0
     * too.
     */
    public float getProgress() {
        // Current playback position, -1 when the player isn't created
        float playbackPositionMillis = 0;
        LoopedExoPlayerWrapper exoPlayerWrapper = mDirector.mExoPlayerWrapper;
        if (exoPlayerWrapper != null) {
            playbackPositionMillis = exoPlayerWrapper.mVideoPlayer != null
                    ? exoPlayerWrapper.mVideoPlayer.getCurrentPosition() : -1L;
        }
        float sceneDuration = 0;
        RLScene scene = mDirector.mScene;
        if (scene != null) {
            sceneDuration = scene.getDuration() / 1E06F;
        }

        return playbackPositionMillis / sceneDuration;
    }

    /**
     * The divisor is derived the same way as in getProgress, so both values are on the same scale;
     * with no scene the result is Infinity.
     */
    public float getPaygateProgress() {
        float sceneDuration = 0;
        RLScene scene = mDirector.mScene;
        if (scene != null) {
            sceneDuration = scene.getDuration() / 1E06F;
        }

        return PaygateManager.SHOW_PAYGATE_MILLIS / sceneDuration;
    }

    @Override
    public void onVideoEnded() {
        // Marks the end so the next play click replays, and switches the controls to their ended
        // state.
        mEnded = true;
        binding.playbackControls.setUiOnPlayEnded();
        if (!mBackPressed) {
            mPaygateManager.onShowPaygateOnEnded();
        }
    }

    @Override
    public boolean isNotPlaying() {
        // With no director yet, the view counts as not playing.
        return mDirector == null || mDirector.isNotPlaying();
    }

    @Override
    public void onReleased() {

    }

    @Override
    public void onPlayPauseClick() {
        if (mDirector == null) {
            return;
        }
        // An ended video is restarted through a replay event and the ended flag is cleared;
        // otherwise each click alternates pause and resume by flipping mPausedByUser.
        if (mEnded) {
            mRLDirectorManager.processEvent(
                    new RLDirectorEvent.OnReplayRequestedEvent(requireNonNull(getContext())));
            binding.playbackControls.onPlay();
            mEnded = false;
            return;
        }
        if (mPausedByUser) {
            binding.playbackControls.onPlay();
            mRLDirectorManager.processEvent(
                    new RLDirectorEvent.OnResumeByUserEvent(requireNonNull(getContext())));
            mPausedByUser = false;
        } else {
            binding.playbackControls.onPause();
            mRLDirectorManager.processEvent(
                    new RLDirectorEvent.OnPauseByUserEvent(requireNonNull(getContext())));
            mPausedByUser = true;
        }
    }

    @Override
    public void state(String str, int res, boolean mute) {

    }

    public void setOrientation(int fixedOrientation) {
        binding.playbackControls.setOrientation(fixedOrientation);
    }

    public void setFixedOrientation(int fixedOrientation) {
        binding.playbackControls.setFixedOrientation(fixedOrientation);
    }

    public void onBackPressed() {
        // Blocks the end paygate for the rest of this view's life, pauses the controls and tells
        // the director manager.
        mBackPressed = true;
        binding.playbackControls.onPause();
        mRLDirectorManager.processEvent(
                new RLDirectorEvent.OnBackPressedEvent(getContext()));
    }

    public void onResumeWithProgressKeep() {
        // While the paygate blocker is visible, playback is left paused and no resume event is
        // sent.
        if (binding.blockerView.getVisibility() == VISIBLE) {
            return;
        }
        // The resume event is sent even if the user had paused, but the controls only switch to
        // playing when the pause did not come from the user.
        if (!mPausedByUser) {
            binding.playbackControls.onPlay();
        }
        mRLDirectorManager.processEvent(
                new RLDirectorEvent.OnResumeWithProgressEvent(requireNonNull(getContext())));
    }

    public void onPauseWithProgressKeep() {
        // The progress bar is set back to 0 while the director receives a pause-with-progress
        // event.
        binding.playbackControls.onPause();
        binding.playbackControls.setProgress(0);
        mRLDirectorManager.processEvent(
                new RLDirectorEvent.OnPauseWithProgressEvent(requireNonNull(getContext())));
    }

    /**
     * Init scene by asset url and card.
     */
    public void initSceneInternal(String assetUrl, Card card, CardVariation cardVariation, HashMap directorCasting) {
        this.mAssetUrl = assetUrl;
        this.mCard = card;
        this.mCardVariation = cardVariation;
        this.mDirectorCasting = directorCasting;
        //First initialise director to show the frame
        mDirector = mRLDirectorManager.createVideoDirector(binding.textureView, "");
        mDirector.prepare();
        mDirector.sceneViewReadyListener = this;
        mDirector.allowConfigChanges = true;
        mDirector.processAsset(binding.textureView, mAssetUrl, mCard, mCardVariation, mDirectorCasting, null);
        //Show placeholder and background
        binding.placeholderImageView.setVisibility(VISIBLE);
        binding.background.setVisibility(VISIBLE);
        // cardVariation is dereferenced here, so it must not be null.
        binding.textureView.setCastCount(cardVariation.getCastCount());

        if (assetUrl != null) {
            // The pulsing placeholder stays until onFirstFrameReady hides it.
            binding.placeholderImageView.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.pulse));
        } else {
            DialogFactory.showErrorMessage(getContext(), R.string.error_message_invalid_video_asset);
            //Call listener
            if (mOnErrorListener != null) {
                mOnErrorListener.onLoadingError();
            }
        }
    }

    public void setEncodingWatermark(Watermark watermark) {
        mWatermark = watermark;
    }

    /**
     * Sets listener to call when scene view is ready
     *
     * @param listener - listener
     */
    public void setOnSceneReadyListener(SceneReadyListener listener) {
        mSceneReadyListener = listener;
    }

    /**
     * Sets listener to call on loading error
     *
     * @param listener - listener
     */
    public void setOnErrorListener(OnLoadingErrorListener listener) {
        mOnErrorListener = listener;
    }

    /**
     * Returns video scene view
     *
     * @return VideoSceneView
     */
    public VideoSceneView getSceneView() {
        return binding.textureView;
    }

    /**
     * Hands the callback the frame the scene view shows now (null before its surface is ready).
     */
    public void captureThumbnail(kotlin.jvm.functions.Function1<android.graphics.Bitmap, kotlin.Unit> callback) {
        // The callback runs at once on the caller's thread with whatever bitmap the scene view
        // returns.
        callback.invoke(getSceneView().getBitmap());
    }

    /**
     * Returns video scene view background
     *
     * @return background view
     */
    public View getVideoSceneBackground() {
        return binding.background;
    }

    /**
     * Encodes the playing card into targetFile: the payload is taken from the scene director, whose
     * renderer and player are released while the encoder runs; progress goes to the exporter. The
     * card's first frame is the given bitmap, or else the frame the scene view shows.
     */
    @Override
    public void encodeStarted(File targetFile, int encodingType, Exporter exporter, RLRenderLayer renderLayer, Bitmap overlay, boolean rewritePrevious) {
        // The overlay, when given, replaces the current frame as the payload's first frame.
        Bitmap firstFrame = overlay != null ? overlay : getSceneView().getBitmap();
        RLEncoderPayload payload = mDirector.createEncoderPayload(new RLEncoderPayload.Extras(targetFile, encodingType, renderLayer, firstFrame));
        mDirector.releaseRenderer();
        mDirector.maybeReleaseExoPlayer(true, false);
        // A new encoder director is created for each export. Its progress listener and watermark
        // are set before start so they are in place for the whole run.
        mEncoderDirector = new RLEncoderDirector(getContext());
        mEncoderDirector.setEncoderProgressListener(exporter);
        mEncoderDirector.mWatermark = mWatermark;
        mEncoderDirector.start(payload);
    }

    /**
     * Ends the encoder, then lets the scene director render on screen again.
     */
    @Override
    public void encodeFinished(boolean encodeCanceled) {
        // The reference is cleared after finishing, so a repeated call or a later cancelEncoding
        // does nothing to the old encoder.
        if (mEncoderDirector != null) {
            mEncoderDirector.encodeFinished();
            mEncoderDirector = null;
        }
        // The renderer and scene rendering released in encodeStarted are brought back, if a
        // director exists.
        if (mDirector != null) {
            mDirector.maybeCreateRenderer();
            mDirector.maybeRenderScene();
        }
    }

    @Override
    public void cancelEncoding() {
        // Does nothing when no encoding is running.
        if (mEncoderDirector != null) {
            mEncoderDirector.cancelEncoding();
        }
    }

    @Override
    public void setShouldRewritePrevious(boolean flag) {
        getSceneView().setShouldRewritePrevious(flag);
    }

    @Override
    public String getMediaFileName() {
        return getExportingMediaFileName();
    }

    public String getExportingMediaFileName() {
        // Null when there is no director yet or it has no media file.
        if (mDirector == null || mDirector.mMediaFile == null) {
            return null;
        }
        return mDirector.mMediaFile.getName();
    }

    /**
     * Interface for notifying when error in loading occurred
     */
    public interface OnLoadingErrorListener {
        /**
         * If video view can't be initialised
         */
        void onLoadingError();
    }

    /**
     * Implemented by callers that need to know when the first frame is ready; set through
     * setOnSceneReadyListener.
     */
    public interface SceneReadyListener {
        /**
         * When scene is ready
         */
        void onReady();
    }
}
