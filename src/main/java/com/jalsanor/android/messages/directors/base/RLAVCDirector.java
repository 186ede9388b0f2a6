/*
 * Drives one video scene: it builds a video renderer for the scene, head bitmaps and media file,
 * then creates a player wrapper, connects it to the renderer's surface texture and queues it with
 * the shared ExoPlayerManager to start. mDirectorState collects the values 4 (renderer created),
 * 16 (renderer setup finished) and 32 (player and renderer both showing frames); 32 is taken away
 * again on pause and release. Lifecycle, tab, surface and back-press callbacks either retry
 * maybeCreateRenderer() then maybeRenderScene() or tear the player down, while
 * isOkToCreateRenderer() and isOkToRenderScene() hold the conditions for those two steps. A player
 * is torn down either by queuing it on the manager's release list or by releasing it directly.
 */
package com.jalsanor.android.messages.directors.base;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.HandlerThread;

import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.target.CustomTarget;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.jalsanor.android.messages.utilities.JJLog;
import com.jalsanor.android.messages.utilities.glide.targets.AssetFileTarget;
import com.jalsanor.android.render_library.player.manager.ExoPlayerManager$DelayedPlayWatchdog;
import com.jalsanor.android.render_library.player.manager.ExoPlayerManager$ExoPlayerToReleaseHolder;
import com.jalsanor.android.render_library.player.manager.ExoPlayerManager;
import com.jalsanor.android.render_library.player.wrappers.AVCExoPlayerWrapper;
import com.jalsanor.android.render_library.player.wrappers.ExoPlayerInternalHandler;
import com.jalsanor.android.render_library.player.wrappers.LoopedExoPlayerWrapper;
import com.jalsanor.android.render_library.position_data.PositionDataMarshaller;
import com.jalsanor.android.render_library.renderers.RLVideoRenderer;
import com.jalsanor.android.render_library.renderers.listeners.JalsaNorExoPlayerEventListener;
import com.jalsanor.android.render_library.renderers.listeners.SimpleExoPlayerEventListener;
import com.jalsanor.android.render_library.scene.RLScene;
import com.jalsanor.android.render_library.type.Watermark;
import com.jalsanor.android.render_library.utils.HeadBitmaps;
import com.jalsanor.android.render_library.widgets.SceneView;
import com.jalsanor.android.render_library.widgets.VideoSceneView;

import java.io.File;
import java.util.Collections;
import java.util.concurrent.LinkedBlockingQueue;

import com.jalsanor.android.messages.utilities.glide.AssetFileLoader;


import timber.log.Timber;

public abstract class RLAVCDirector extends RLBaseDirector {
    /**
     * Tag passed to every logStage call and to the Timber warning in releaseWrapperImmediately().
     */
    public final String TAG = JJLog.getNormalizedTag("RLAVCDirector");

    /**
     * Set true at the end of onRenderScene and cleared by prepare(), onRescheduleNeeded() and
     * maybeReleaseExoPlayer().
     * While it is true, isOkToRenderScene() refuses, so a second player is not started on top of
     * one still starting.
     */
    public boolean mExoPlayerStarting;

    /**
     * Current player wrapper, a LoopedExoPlayerWrapper or its AVCExoPlayerWrapper subtype; set in
     * onRenderScene and set back to null by every teardown path, so null means this director holds
     * no player.
     */
    public LoopedExoPlayerWrapper mExoPlayerWrapper;
    /**
     * Listener made in onRenderScene for the current wrapper; it is released and nulled together
     * with the wrapper.
     */
    public JalsaNorExoPlayerEventListener mEventListener;

    /**
     * Cleared whenever the player is torn down; together with mFirstFrameFromRendererAcquired it
     * decides isPlaying() and whether maybeRenderFirstFrame() proceeds.
     */
    public boolean mFirstFrameFromPlayerAcquired;

    /**
     * Copied onto each new RLVideoRenderer in onCreateRenderer, so a later change only affects
     * renderers created afterwards.
     */
    public boolean allowConfigChanges;

    /**
     * Copied onto each new renderer in onCreateRenderer, the same way as allowConfigChanges.
     */
    public Watermark mWatermark = Watermark.NONE;

    /**
     * Exact mDirectorState value that isOkToRenderScene() requires; any other value, higher or
     * lower, blocks rendering.
     */
    public abstract int getSTATE_READY();
    /**
     * Required by both isOkToCreateRenderer() and isOkToRenderScene().
     */
    public abstract boolean isAllHeadsCasted();

    public RLAVCDirector(Context context) {
        super(context);
    }

    @Override
    public final boolean isPlaying() {
        // Both first frames are needed: a renderer frame alone, or a player frame alone, is not
        // yet counted as playing.
        return mFirstFrameFromRendererAcquired && mFirstFrameFromPlayerAcquired;
    }

    /**
     * Signals the player and collects the scene data needed for encoding.
     */
    public final RLEncoderPayload createEncoderPayload(RLEncoderPayload.Extras extras) {
        // Read once into a local so the null check and the message use the same wrapper.
        LoopedExoPlayerWrapper wrapper = mExoPlayerWrapper;
        if (wrapper != null) {
            // Sends code 3 to the wrapper's internal handler and does not wait; the payload below
            // is built whether or not the message has been handled yet.
            wrapper.mInternalHandler.obtainMessage(3, new ExoPlayerInternalHandler.WrapperMessage(wrapper, false))
                    .sendToTarget();
        }

        // Assumes the scene view is a VideoSceneView; any other SceneView type throws
        // ClassCastException, while null passes the cast and is stored as null.
        VideoSceneView view = (VideoSceneView) sceneView;
        RLEncoderPayload payload = new RLEncoderPayload();
        payload.sceneView = view;
        payload.contentItem = mContentItem;
        payload.mediaFile = mMediaFile;
        // The payload refers to the same heads map as the director, so later head changes are
        // visible through it.
        payload.heads = mHeads;
        payload.scene = mScene;
        payload.extras = extras;
        return payload;
    }

    /**
     * @param releaseVideo       queue the player for release instead of releasing it right here.
     * @param alternativeRelease passed to the wrapper's release() when it is released right here.
     */
    public final void maybeReleaseExoPlayer(boolean releaseVideo, boolean alternativeRelease) {
        // Only logs; the release below still runs while the player is starting.
        if (mExoPlayerStarting) {
            logStage(TAG, "maybeReleaseExoPlayer", "try to release exo player in starting state but no frame drawn", true);
        }

        logStage(TAG, "maybeReleaseExoPlayer", null, true);

        // Code 300 goes to the manager's watchdog with the current wrapper, which may be null,
        // before the wrapper is detached below.
        ExoPlayerManager.getInstance().mWatchdog.mWatchDogHandler
                .obtainMessage(300, mExoPlayerWrapper).sendToTarget();

        // Queued path: the wrapper keeps its surface and listeners here, and it is only queued
        // when it still has a media file; in both cases the director drops its reference at the
        // end.
        if (releaseVideo) {
            ExoPlayerManager playerManager = ExoPlayerManager.getInstance();
            LoopedExoPlayerWrapper wrapper = mExoPlayerWrapper;
            // Hand the player over to the release queue
            if (wrapper != null && wrapper.mMediaFile != null) {
                playerManager.mWrappersToRelease
                        .add(new ExoPlayerManager$ExoPlayerToReleaseHolder(wrapper, 0));
            }
        } else {
            // Direct path: surface, listener, first-frame and format callbacks, media file and
            // audio are all cleared before release(alternativeRelease), so the player no longer
            // reports into this director.
            if (mExoPlayerWrapper != null) {
                mExoPlayerWrapper.setSurfaceTexture(null);
            }

            if (mExoPlayerWrapper != null) {
                mExoPlayerWrapper.removeListener(mEventListener);
            }

            if (mExoPlayerWrapper != null) {
                mExoPlayerWrapper.mFirstFrameListener = null;
            }

            if (mExoPlayerWrapper != null) {
                mExoPlayerWrapper.setMediaFormatChangedListener(null);
            }

            if (mExoPlayerWrapper != null) {
                mExoPlayerWrapper.mMediaFile = null;
            }

            if (mExoPlayerWrapper != null) {
                mExoPlayerWrapper.mNeedAudio = false;
            }

            if (mExoPlayerWrapper != null) {
                mExoPlayerWrapper.release(alternativeRelease);
            }
        }

        // Reset so isPlaying() is false and isOkToRenderScene() is no longer blocked by a starting
        // player.
        mFirstFrameFromPlayerAcquired = false;
        mExoPlayerStarting = false;

        if (mEventListener != null) {
            mEventListener.release();
        }

        // Takes away the value 32 that maybeRenderFirstFrame() or a resume added.
        mDirectorState.minusAssign(32);

        // Nulled only after the listener's own release() above.
        mEventListener = null;
        mExoPlayerWrapper = null;

    }

    /**
     * Called from onRLRendererFirstFrame(); it does anything only when the player's first-frame
     * flag is also set, so whichever first frame comes second makes it pass.
     */
    public final void maybeRenderFirstFrame() {
        logStage(TAG, "maybeRenderFirstFrame", "mFirstFrameFromRendererAcquired: " + mFirstFrameFromRendererAcquired + "| mFirstFrameFromPlayerAcquired " + mFirstFrameFromPlayerAcquired, true);
        if (mFirstFrameFromRendererAcquired && mFirstFrameFromPlayerAcquired) {
            logStage(TAG, "maybeRenderFirstFrame", "passed", true);

            // The 32 value is added before the listener callbacks so the state they report already
            // includes it.
            mDirectorState.plusAssign(32);

            if (sceneViewReadyListener!= null) {
                sceneViewReadyListener.onFirstFrameReady();
            }

            if (sceneViewReadyListener!= null) {
                // Reports the content short name (null when there is no content item), the state
                // value and the detached flag.
                sceneViewReadyListener.state(mContentItem != null ? mContentItem.getShortName() : null, mDirectorState.getValue(), mDetached);
            }
        }
    }

    //////////////////////////////////////////// Life Cycle //////////////////////////////////////////

    @Override
    public final void onAttached() {
        super.onAttached();
        logStage(TAG, "onAttached", null, true);
    }

    @Override
    public final void onCreateScene(final File file,  final String sceneId) {
        // A new marshaller is made for each scene creation, with this director passed to it as the
        // callback.
        mPositionDataMarshaller = new PositionDataMarshaller();
        mPositionDataMarshaller.createScene(file, sceneId, this);
    }

    @Override
    public final void onSceneCreated(RLScene scene) {
        super.onSceneCreated(scene);
        logStage(TAG, "onSceneCreated", null, true);

        // Each step may decline on its own; a scene that arrives before heads or media is retried
        // by later callbacks such as onHeadLoaded.
        maybeCreateRenderer();
        maybeRenderScene();
    }


    @Override
    public final void onHeadChanged(int headId, HeadBitmaps bitmaps) {
        // put() replaces any earlier bitmaps stored for the same head id.
        mHeads.put(headId, bitmaps);

        // Without a scene the bitmaps stay only in mHeads; onCreateRenderer places the whole map
        // once a renderer is built.
        if (mScene != null) {
            mScene.placeHeadsInVideo(Collections.singletonMap(headId, bitmaps));
        }
    }

    @Override
    public final void onHeadLoaded(int headId, HeadBitmaps bitmaps) {
        super.onHeadLoaded(headId, bitmaps);

        logStage(TAG, "onHeadReady", null, true);

        // Marks the view to rewrite previous content now that a new head has loaded.
        if (sceneView != null) {
            ((VideoSceneView) sceneView).setShouldRewritePrevious(true);
        }

        maybeCreateRenderer();
        maybeRenderScene();
    }

    @Override
    public void onCreateRenderer() {
        // Crop support comes from the boolean preference "codecSupportCrop" and defaults to false
        // when the preferences are missing or the key is absent.
        boolean supportCrop = applicationPreferences != null ? applicationPreferences.prefs.getBoolean(
            "codecSupportCrop", false) : false;
        // contextRef.get() is passed straight through, and the content short name is null when
        // there is no content item.
        RLVideoRenderer renderer = new RLVideoRenderer(contextRef.get(), mScene, mContentItem != null ? mContentItem.getShortName() : null, supportCrop);
        mRenderer = renderer;
        renderer.mAllowConfigChanges = allowConfigChanges;
        // Links the renderer back to this director; prepare() cuts this link on the old renderer.
        renderer.mRLRendererLifecycle = this;
        renderer.mWatermark = mWatermark;
        logStage(TAG, "setRenderer", null, true);
        // The renderer is only attached to the view when a view exists; it is kept in mRenderer
        // either way.
        if (sceneView != null) {
            ((VideoSceneView) sceneView).setRenderer(mRenderer);
        }

        // Place the loaded heads into the newly configured scene
        if (mScene != null) {
            mScene.placeHeadsInVideo(mHeads);
        }

        // Adds 4 after the renderer exists; the 16 for finished setup follows in
        // onRLRendererSetupCompleted.
        mDirectorState.plusAssign(4);
        if (sceneViewReadyListener!= null) {
            sceneViewReadyListener.state(mContentItem != null ? mContentItem.getShortName() : null, mDirectorState.getValue(), mDetached);
        }
    }

    @Override
    public final void onRLRendererSetupCompleted(SurfaceTexture texture) {
        super.onRLRendererSetupCompleted(texture);

        logStage(TAG, "onRLRendererSetup", null, true);

        // Setup is done, so the 16 value is added and rendering is retried now that a surface
        // texture exists.
        mDirectorState.plusAssign(16);

        maybeRenderScene();
    }

    @Override
    public final void onRLSurfaceDestroyed() {
        super.onRLSurfaceDestroyed();

        // The surface is gone, so the player is queued for release rather than released here.
        maybeReleaseExoPlayer(true, false);

        if (sceneViewReadyListener != null) {
            sceneViewReadyListener.onReleased();
        }
        if (sceneViewReadyListener != null) {
            sceneViewReadyListener.state(mContentItem != null ? mContentItem.getShortName() : null, mDirectorState.getValue(), mDetached);
        }
    }

    @Override
    public void onRenderScene() {
        // A new listener for each render; video-end and reschedule events come back to this
        // director, the latter to onRescheduleNeeded().
        SimpleExoPlayerEventListener listener = new SimpleExoPlayerEventListener();
        listener.mVideoEndedListener = this;
        listener.mReschedulePlayerInitializingListener = this;
        mEventListener = listener;

        ExoPlayerManager playerManager = ExoPlayerManager.getInstance();
        SceneView sceneView = this.sceneView;
        VideoSceneView videoSceneView = (VideoSceneView) sceneView;
        // Example: a view with mLoopTrack true gets a LoopedExoPlayerWrapper, while false or no
        // view gets an AVCExoPlayerWrapper built with 0.
        boolean loopTrack = videoSceneView != null ? videoSceneView.mLoopTrack : false;
        Context context = contextRef.get();
        HandlerThread playerThread = playerManager.mPlayerThread;
        // Needs a live context here; a cleared reference would throw on getApplicationContext().
        Context applicationContext = context.getApplicationContext();
        LoopedExoPlayerWrapper wrapper;
        if (loopTrack) {
            wrapper = new LoopedExoPlayerWrapper(applicationContext, playerThread);
        } else {
            wrapper = new AVCExoPlayerWrapper(applicationContext, playerThread, 0);
        }
        mExoPlayerWrapper = wrapper;
        wrapper.mMediaFile = mMediaFile;
        // Audio is requested only when the view asks for it; with no view it is off.
        wrapper.mNeedAudio = videoSceneView != null ? videoSceneView.mPlayAudio : false;
        // Example: mPlayAudio true gives volume 1.0, false or no view gives 0.0.
        final float volume = videoSceneView != null && videoSceneView.mPlayAudio ? 1.0f : 0.0f;
        wrapper.mVolume = volume;
        // The volume is always stored on the wrapper, and it is also set on the player when one
        // already exists.
        SimpleExoPlayer videoPlayer = wrapper.mVideoPlayer;
        if (videoPlayer != null) {
            videoPlayer.setVolume(volume);
        }
        // The listener is stored on the wrapper and, if the player already exists, added to its
        // listener list too.
        if (mExoPlayerWrapper != null) {
            mExoPlayerWrapper.mEventListener = mEventListener;
            SimpleExoPlayer player = mExoPlayerWrapper.mVideoPlayer;
            if (player != null) {
                player.player.listeners.add(mEventListener);
            }
        }
        if (mExoPlayerWrapper != null) {
            mExoPlayerWrapper.mFirstFrameListener = this;
        }
        if (mExoPlayerWrapper != null) {
            mExoPlayerWrapper.setMediaFormatChangedListener(this);
        }
        if (mExoPlayerWrapper != null) {
            // Connects the player output to the texture from renderer setup.
            mExoPlayerWrapper.setSurfaceTexture(mSurfaceTexture);
        }

        // Reset the renderer's first frame info and paused time before frames arrive.
        RLVideoRenderer renderer = (RLVideoRenderer) mRenderer;
        // A paused renderer keeps its first-frame info and paused times; otherwise they are reset
        // under the renderer's own lock.
        if (renderer != null && !renderer.mPaused) {
            synchronized (renderer) {
                renderer.mFirstFrameInfo = null;
                renderer.mPartPausedTime = 0L;
                renderer.mTTLPausedTime = 0L;
            }
        }

        // The player is only queued here, not started. mExoPlayerStarting is set after queuing and
        // stays set until prepare(), a reschedule or a release.
        ExoPlayerManager.getInstance().addToPlayQueue(mExoPlayerWrapper);

        if (sceneViewReadyListener!= null) {
            sceneViewReadyListener.state(mContentItem != null ? mContentItem.getShortName() : null, mDirectorState.getValue(), mDetached);
        }

        // Set last, after the play-queue call, so isOkToRenderScene() refuses a second render from
        // here on.
        mExoPlayerStarting = true;
    }

    @Override
    public final void onFinalize() {
        super.onFinalize();

        logStage(TAG, "onFinalize", null, true);

        // Reports the state after the base finalize has run.
        if (sceneViewReadyListener != null) {
            sceneViewReadyListener.state(mContentItem != null ? mContentItem.getShortName() : null, mDirectorState.getValue(), mDetached);
        }
    }

    @Override
    public final void onResumeByContextLifecycleWithProgress() {
        super.onResumeByContextLifecycleWithProgress();
        // A destroyed surface needs a rebuilt renderer and a new player; otherwise the existing
        // renderer and player are only resumed.
        if (mSurfaceDestroyed) {
            logStage(TAG, "onResumeWithProgress", "surface destroyed", true);
            mSurfaceDestroyed = false;
            // The flag is cleared first because the rebuild that follows is meant to use a fresh
            // surface.
            maybeCreateRenderer();
            maybeRenderScene();
        } else {
            RLVideoRenderer renderer = (RLVideoRenderer) mRenderer;
            if (renderer != null) {
                // Resumes the renderer while keeping its progress.
                renderer.resumeWithProgressKeep();
            }

            LoopedExoPlayerWrapper wrapper = mExoPlayerWrapper;

            if (wrapper != null) {
                Handler handler = wrapper.mInternalHandler;
                // Drops any pending code 5, the message the pause methods send, so a queued pause
                // cannot run after this code 6.
                handler.removeMessages(5);
                handler.obtainMessage(6, new ExoPlayerInternalHandler.WrapperMessage(wrapper, false)).sendToTarget();
            }

            // Adds 32 directly on resume, without waiting for new first frames.
            mDirectorState.plusAssign(32);
        }
    }

    @Override
    public final void onResumeByUserWithProgress() {
        // A state value of 0 means none of the values 4, 16 or 32 has been added.
        int curState = mDirectorState.getValue();
        if (curState == 0) {
            // No state flags are set yet, so there is nothing to resume.
            return;
        }

        logStage(TAG, "onResumeByUser", "passed", true);

        // Clears the user pause; the rest matches onResumeByContextLifecycleWithProgress().
        mPausedByUser = false;

        if (mSurfaceDestroyed) {
            logStage(TAG, "onResumeByUser", "surface destroyed", true);
            mSurfaceDestroyed = false;
            maybeCreateRenderer();
            maybeRenderScene();
        } else {
            RLVideoRenderer renderer = (RLVideoRenderer) mRenderer;
            if (renderer != null) {
                renderer.resumeWithProgressKeep();
            }

            LoopedExoPlayerWrapper wrapper = mExoPlayerWrapper;

            if (wrapper != null) {
                Handler handler = wrapper.mInternalHandler;
                handler.removeMessages(5);
                handler.obtainMessage(6, new ExoPlayerInternalHandler.WrapperMessage(wrapper, false)).sendToTarget();
            }

            mDirectorState.plusAssign(32);
        }
    }

    @Override
    public final void onStartByContextLifecycle() {
        // View and renderer are resumed before renderer creation and scene rendering are retried.
        if (sceneView != null) {
            sceneView.onResume();
        }

        if (mRenderer != null) {
            mRenderer.resume();
        }

        maybeCreateRenderer();
        maybeRenderScene();
    }

    @Override
    public final void onReplayRequested() {
        super.onReplayRequested();

        // Replay reuses the same create-then-render steps as other restarts.
        maybeCreateRenderer();
        maybeRenderScene();

        if (sceneViewReadyListener != null) {
            sceneViewReadyListener.state(mContentItem != null ? mContentItem.getShortName() : null, mDirectorState.getValue(), mDetached);
        }
    }

    @Override
    public final void onPauseByContextLifecycleWithProgress() {
        super.onPauseByContextLifecycleWithProgress();

        // Pauses the renderer while keeping its progress.
        RLVideoRenderer renderer = (RLVideoRenderer) mRenderer;
        if (renderer != null) {
            renderer.pauseWithProgressKeep();
        }

        LoopedExoPlayerWrapper wrapper = mExoPlayerWrapper;

        if (wrapper != null) {
            Handler handler = wrapper.mInternalHandler;
            // Mirrors resume: any pending code 6 is removed so it cannot undo this code 5 pause.
            handler.removeMessages(6);
            handler.obtainMessage(5, new ExoPlayerInternalHandler.WrapperMessage(wrapper, false)).sendToTarget();
        }

        // Takes away 32 at once, while the player pause is still queued on its handler.
        mDirectorState.minusAssign(32);
    }

    @Override
    public final void onPauseByUserWithProgress() {
        RLVideoRenderer renderer = (RLVideoRenderer) mRenderer;
        if (renderer != null) {
            renderer.pauseWithProgressKeep();
        }

        LoopedExoPlayerWrapper wrapper = mExoPlayerWrapper;

        if (wrapper != null) {
            Handler handler = wrapper.mInternalHandler;
            handler.removeMessages(6);
            // Same pause message as the context-lifecycle pause.
            handler.obtainMessage(5, new ExoPlayerInternalHandler.WrapperMessage(wrapper, false)).sendToTarget();
        }

        mDirectorState.minusAssign(32);
    }

    @Override
    public final void onStopByContextLifecycle() {
        if (sceneView != null) {
            sceneView.onPause();
        }
        if (mRenderer != null) {
            mRenderer.pause();
        }

        // The renderer is released before the player is queued for release.
        releaseRenderer();
        maybeReleaseExoPlayer(true, false);
        if (sceneViewReadyListener != null) {
            sceneViewReadyListener.onReleased();
        }
        if (sceneViewReadyListener != null) {
            sceneViewReadyListener.state(mContentItem != null ? mContentItem.getShortName() : null, mDirectorState.getValue(), mDetached);
        }

        // Takes away 32 again after releaseRenderer() and maybeReleaseExoPlayer() have already
        // done so.
        mDirectorState.minusAssign(32);
    }

    @Override
    public void prepare() {
        super.prepare();

        RLVideoRenderer prevRenderer = (RLVideoRenderer) mRenderer;
        if (prevRenderer != null) {
            // The old renderer no longer reports lifecycle events into this director.
            prevRenderer.mRLRendererLifecycle = null;
        }

        // Same watchdog code 300 as maybeReleaseExoPlayer(), sent with the wrapper before it is
        // detached.
        ExoPlayerManager.getInstance().mWatchdog.mWatchDogHandler
                .obtainMessage(300, mExoPlayerWrapper).sendToTarget();

        ExoPlayerManager playerManager = ExoPlayerManager.getInstance();
        LoopedExoPlayerWrapper wrapper = mExoPlayerWrapper;
        // As in the queued path of maybeReleaseExoPlayer(), only a wrapper that still has a media
        // file is queued.
        if (wrapper != null && wrapper.mMediaFile != null) {
            playerManager.mWrappersToRelease
                    .add(new ExoPlayerManager$ExoPlayerToReleaseHolder(wrapper, 0));
        }

        // Unlike the queued path of maybeReleaseExoPlayer(), the queued wrapper is also detached
        // from surface, listeners and media here, and release() is not called.
        if (wrapper != null) {
            wrapper.setSurfaceTexture(null);
        }

        if (wrapper != null) {
            wrapper.removeListener(mEventListener);
        }

        if (wrapper != null) {
            wrapper.mFirstFrameListener = null;
        }

        if (wrapper != null) {
            wrapper.setMediaFormatChangedListener(null);
        }

        if (wrapper != null) {
            wrapper.mMediaFile = null;
        }

        if (wrapper != null) {
            wrapper.mNeedAudio = false;
        }

        if (mEventListener != null) {
            mEventListener.release();
        }

        mEventListener = null;
        mExoPlayerWrapper = null;

        // Both flags are reset, but mDirectorState is not changed here.
        mExoPlayerStarting = false;
        mFirstFrameFromPlayerAcquired = false;
    }

    @Override
    public final void releaseRenderer() {
        super.releaseRenderer();

        logStage(TAG, "releaseRenderer", null, true);

        // Without a renderer frame isPlaying() is false until the next renderer's first frame.
        mFirstFrameFromRendererAcquired = false;
        mDirectorState.minusAssign(32);

        if (sceneViewReadyListener!= null) {
            sceneViewReadyListener.state(mContentItem != null ? mContentItem.getShortName() : null, mDirectorState.getValue(), mDetached);
        }
    }

    @Override
    public final void onRLRendererFirstFrame() {
        super.onRLRendererFirstFrame();

        logStage(TAG, "onFirstRenderedFrame", null, true);

        maybeRenderFirstFrame();
    }

    public final void onRescheduleNeeded() {
        // Cleared before the release so maybeReleaseExoPlayer() does not log its starting-state
        // warning.
        mExoPlayerStarting = false;
        // Direct release with alternativeRelease set, instead of queuing.
        maybeReleaseExoPlayer(false, true);

        if (sceneView != null) {
            ((VideoSceneView) sceneView).postDelayed(this::maybeRenderScene, 180L);
        }

        if (sceneViewReadyListener!= null) {
            sceneViewReadyListener.state(mContentItem != null ? mContentItem.getShortName() : null, mDirectorState.getValue(), mDetached);
        }
    }

    @Override
    public final void onRecycle() {
        // The base release() runs first, before the state is reported.
        release();

        if (sceneViewReadyListener != null) {
            sceneViewReadyListener.state(mContentItem != null ? mContentItem.getShortName() : null, mDirectorState.getValue(), mDetached);
        }

        // Clears any pending Glide request of the asset loader and drops its callback, so a late
        // load finds no callback to call.
        AssetFileLoader loader = mAssetFileLoader;
        if (loader != null) {
            CustomTarget target = loader.mTarget;
            if (target != null) {
                Request request = target.getRequest();
                if (request != null) {
                    request.clear();
                }
            }
        }
        if (mAssetFileLoader != null) {
            mAssetFileLoader.mCallback = null;
        }
        mAssetFileLoader = null;

        if (sceneViewReadyListener != null) {
            sceneViewReadyListener.onReleased();
        }
        // After onReleased() the listener is dropped, so no later state reports reach it.
        sceneViewReadyListener = null;

        // The player is queued for release; mExoPlayerWrapper is null afterwards, so the watchdog
        // message below carries null.
        maybeReleaseExoPlayer(true, false);
        LoopedExoPlayerWrapper wrapper = mExoPlayerWrapper;
        ExoPlayerManager.getInstance().mWatchdog.mWatchDogHandler
                .obtainMessage(300, wrapper).sendToTarget();
    }

    @Override
    public final void onDetached() {
        super.onDetached();

        logStage(TAG, "onDetached", null, true);

        // Only the loader's callback is cleared; the loader and its request stay, unlike in
        // onRecycle().
        AssetFileLoader loader = mAssetFileLoader;
        if (loader != null) {
            loader.mCallback = null;
        }

        if (sceneViewReadyListener != null) {
            sceneViewReadyListener.onReleased();
        }

        // When the tab is unselected, onTabUnselected() has already released the renderer and the
        // player.
        if (mTabUnselected) {
            return;
        }

        maybeReleaseExoPlayer(true, false);
    }

    @Override
    public final void onBackPressed() {
        if (sceneView != null) {
            sceneView.onPause();
        }
        if (mRenderer != null) {
            mRenderer.pause();
        }
        // Back press releases the player directly instead of queuing it.
        releaseWrapperImmediately();

        if (sceneViewReadyListener!= null) {
            sceneViewReadyListener.state(mContentItem != null ? mContentItem.getShortName() : null, mDirectorState.getValue(), mDetached);
        }
    }

    @Override
    public final void onTabSelected() {
        maybeCreateRenderer();
        maybeRenderScene();
    }

    @Override
    public final void onTabUnselected() {
        logStage(TAG, "onTabUnselected", null, true);

        if (sceneViewReadyListener != null) {
            sceneViewReadyListener.onReleased();
        }

        // The renderer is released before the player is queued for release, the same order as
        // onStopByContextLifecycle().
        releaseRenderer();

        maybeReleaseExoPlayer(true, false);
    }

    public final void releaseWrapperImmediately() {
        // The warning is written only when at least one Timber tree is planted.
        if (mExoPlayerStarting && Timber.Forest.treeCount() > 0) {
            Timber.Forest.tag(TAG);
            Timber.Forest.w("try to release exo player in starting state but no frame drawn");
        }

        LoopedExoPlayerWrapper wrapper = mExoPlayerWrapper;
        ExoPlayerManager$DelayedPlayWatchdog watchdog =
                ExoPlayerManager.getInstance().mWatchdog;
        // Sends both code 300 and code 400 to the watchdog with the wrapper, possibly null.
        watchdog.mWatchDogHandler.obtainMessage(300, wrapper).sendToTarget();
        watchdog.mWatchDogHandler.obtainMessage(400, wrapper).sendToTarget();

        if (wrapper != null) {
            wrapper.setSurfaceTexture(null);
        }

        if (wrapper != null) {
            wrapper.removeListener(null);
        }

        if (wrapper != null) {
            wrapper.mFirstFrameListener = null;
        }

        if (wrapper != null) {
            wrapper.setMediaFormatChangedListener(null);
        }

        if (wrapper != null) {
            wrapper.mMediaFile = null;
        }

        if (wrapper != null) {
            wrapper.mNeedAudio = false;
        }

        if (wrapper != null) {
            // Unlike the queued paths, the wrapper is released here with alternativeRelease false.
            wrapper.release(false);
        }

        if (mEventListener != null) {
            mEventListener.release();
        }

        // The 32 value is taken away, but the first-frame and starting flags are left as they are.
        mDirectorState.minusAssign(32);
        mEventListener = null;
        mExoPlayerWrapper = null;
    }

    //////////////////////////////////////// Renderer creation checking //////////////////////////////////////

    @Override
    public boolean isOkToRenderScene() {
        // Every condition must hold: mDirectorState must equal getSTATE_READY() exactly, the
        // renderer must exist and not be released, a surface texture must exist, and no player may
        // still be starting.
        final boolean isOk = mShouldAnimate
            && !mTabUnselected && !mDetached && mMediaFile != null && mScene != null
            && isAllHeadsCasted()
            && mDirectorState.getValue() == getSTATE_READY()
            && ((RLVideoRenderer)mRenderer) != null
            && !((RLVideoRenderer)mRenderer).mReleased
            && mSurfaceTexture != null
            && !mExoPlayerStarting
            && !mBackPressed;

        logStage(
            TAG,
            "isOkToRenderScene",
            " isOk? " + isOk
                + "; mShouldAnimate " + mShouldAnimate
                + "; mTabUnselected " + mTabUnselected + " mContextPaused " + mContextPaused + "; mDetached: " + mDetached + ";  mMediaFile:" + (mMediaFile != null) + "; mScene: " + (mScene != null) + "; isAllHeadsCasted(): " + isAllHeadsCasted()
                + "; mRenderer: " + mRenderer
                + " mSurfaceTexture: " + (mSurfaceTexture != null)
                + " mExoPlayerStarting: " + mExoPlayerStarting
                + " mBackPressed: " + mBackPressed,
            true);
        // The log above only reports the inputs; the returned value is the one computed before it.
        return isOk;
    }

    @Override
    public boolean isOkToCreateRenderer() {
        // Unlike isOkToRenderScene(), this needs mRenderer to be null, so a second renderer is not
        // built while one exists; state value and surface texture are not checked.
        final boolean isOk = mShouldAnimate
            && !mTabUnselected && !mDetached && !mBackPressed && mMediaFile != null && mScene != null && isAllHeadsCasted() && mRenderer == null;
        logStage(
            TAG,
            "isOkToCreateRenderer",
            " isOk? " + isOk
                + "; mShouldAnimate " + mShouldAnimate
                + "; mTabUnselected " + mTabUnselected + " mContextPaused " + mContextPaused + "; mDetached: " + mDetached + ";  mMediaFile:" + mMediaFile + "; mScene: " + (mScene != null) + "; isAllHeadsCasted(): " + isAllHeadsCasted()
                + "; mRenderer: " + mRenderer + " mBackPressed: " + mBackPressed,
            true);
        return isOk;
    }

}
