/*
 * Drives offline encoding of a media file into an output file, reusing the AVC director's playback
 * path. start() copies a payload into the director's fields, resets the state and asks for a
 * renderer. onCreateRenderer reads those fields to build one of several encoder renderers and
 * attaches it to the scene view. onRenderScene then feeds the media through an AVC player wrapper
 * into the renderer's surface texture, with a listener that forwards player events to the encoder
 * renderer. encodeFinished and cancelEncoding tear down the renderer first and the player second;
 * cancelling also interrupts the renderer.
 */
package com.jalsanor.android.messages.directors.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.HandlerThread;

import androidx.annotation.NonNull;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.jalsanor.android.messages.api.model.messages.ContentItem;
import com.jalsanor.android.messages.utilities.JJLog;
import com.jalsanor.android.messages.utilities.export.Exporter;
import com.jalsanor.android.render_library.layers.RLRenderLayer;
import com.jalsanor.android.render_library.player.manager.ExoPlayerManager;
import com.jalsanor.android.render_library.player.wrappers.AVCExoPlayerWrapper;
import com.jalsanor.android.render_library.player.wrappers.LoopedExoPlayerWrapper;
import com.jalsanor.android.render_library.renderers.RLRenderer;
import com.jalsanor.android.render_library.renderers.RLVideoRenderer;
import com.jalsanor.android.render_library.renderers.encoders.RLEncoderRenderer;
import com.jalsanor.android.render_library.renderers.encoders.avc.RLAvcCardRenderer;
import com.jalsanor.android.render_library.renderers.encoders.avc.RLAvcGifRenderer;
import com.jalsanor.android.render_library.renderers.encoders.gif.RLGifGifRenderer;
import com.jalsanor.android.render_library.renderers.listeners.EncoderExoPlayerEventListener;
import com.jalsanor.android.render_library.scene.RLScene;
import com.jalsanor.android.render_library.widgets.VideoSceneView;

import java.io.File;
import java.util.HashMap;


import timber.log.Timber;

public final class RLEncoderDirector extends RLAVCDirector {
    public final String TAG = JJLog.getNormalizedTag("RLEncoderDirector");
    /**
     * Returned by getSTATE_READY as the director-state value that counts as ready; it is set in
     * the constructor because the field is final.
     */
    public final int STATE_READY;

    public RLEncoderDirector(@NonNull Context context) {
        super(context);
        STATE_READY = 31;
    }

    /**
     * May be null, in which case onCreateRenderer falls back to type 1 with no destination file,
     * overlay layer or first-frame bitmap.
     */
    public RLEncoderPayload.Extras extras;
    public Exporter encodeProgressListener;

    /**
     * The listener is handed to the encoder renderer the next time one is created.
     */
    public final void setEncoderProgressListener(Exporter listener) {
        encodeProgressListener = listener;
    }

    @Override
    public final void onCreateRenderer() {
        // Cropping stays off unless the stored preference enables it; without preferences the
        // default is used.
        boolean supportCrop = false;

        if (null != applicationPreferences) {
            supportCrop = applicationPreferences.prefs.getBoolean("codecSupportCrop", false);
        }

        // 0: GIF to GIF, 1: AVC to GIF, 2 and 3: AVC card renderers
        int type = 1;
        File destFile = null;
        RLRenderLayer textOverlayLayer = null;
        Bitmap firstScreenBitmap = null;

        // For example, with extras null, type stays 1 and an RLAvcGifRenderer is built with a null
        // destFile.
        if (null != extras) {
            type = extras.type;
            destFile = extras.destFile;
            textOverlayLayer = extras.textOverlayLayer;
            firstScreenBitmap = extras.firstFrameBitmap;
        }

        // The renderer receives mScene.copy() rather than mScene itself, and heads are then placed
        // on the renderer's own scene.
        RLScene scene = mScene.copy();
        String actorName = mContentItem == null ? null : mContentItem.getShortName();

        RLRenderer renderer = null;

        switch (type) {
            case 1:
                renderer = new RLAvcGifRenderer(contextRef.get(), scene, actorName, mMediaFile, destFile, encodeProgressListener, textOverlayLayer, supportCrop);
                break;
            case 2:
                // Types 2 and 3 build the same renderer class and differ only in the final
                // argument, 0 or 1.
                renderer = new RLAvcCardRenderer(contextRef.get(), scene, actorName, mMediaFile, destFile, encodeProgressListener, textOverlayLayer, supportCrop, firstScreenBitmap, 0);
                break;
            case 3:
                renderer = new RLAvcCardRenderer(contextRef.get(), scene, actorName, mMediaFile, destFile, encodeProgressListener, textOverlayLayer, supportCrop, firstScreenBitmap, 1);
                break;
            case 0:
               renderer = new RLGifGifRenderer(contextRef.get(), scene, actorName, mMediaFile, destFile, encodeProgressListener, textOverlayLayer, supportCrop);
                break;
            // An unknown type throws before mRenderer or the scene view are touched, so the
            // previous renderer stays in place.
            default: throw new IllegalArgumentException("Cannot create renderer for type " + type);
        }

        renderer.mWatermark = mWatermark;
        // Registering this director as the lifecycle lets the renderer report setup and frames
        // back to it.
        renderer.mRLRendererLifecycle = this;
        renderer.mScene.placeHeadsInVideo(mHeads);
        mRenderer = renderer;

        if (sceneView != null) {
            ((VideoSceneView)sceneView).setRenderer(renderer);
        }

        // Adds 4 to the state that start() initialised to 3.
        mDirectorState.plusAssign(4);

        if (sceneViewReadyListener != null) {
            // The listener gets the updated state value together with the detach flag.
            sceneViewReadyListener.state(mContentItem == null ? null : mContentItem.getShortName(), mDirectorState.value, mDetached);
        }
    }

    /**
     * All fields are assigned before maybeCreateRenderer, because creating the renderer reads
     * them.
     */
    public final void start(RLEncoderPayload payload) {
        // Every field that onCreateRenderer reads is assigned before maybeCreateRenderer is
        // called.
        this.sceneView = payload.sceneView;
        this.mContentItem = payload.contentItem;
        this.mMediaFile = payload.mediaFile;
        this.mHeads = payload.heads;
        this.mScene = payload.scene;
        this.extras = payload.extras;

        mShouldAnimate = true;

        // A fresh state object is created on each start, so flags from an earlier run are dropped.
        mDirectorState = new RLDirectorState(3);

        maybeCreateRenderer();
    }

    @Override
    public final void onRenderScene() {
        ExoPlayerManager playerManager = ExoPlayerManager.getInstance();
        Context context = contextRef.get();
        // The wrapper runs on the player manager's shared thread and uses the application context,
        // not the possibly short-lived context held by contextRef.
        LoopedExoPlayerWrapper wrapper = new AVCExoPlayerWrapper(context.getApplicationContext(), playerManager.mPlayerThread, 1);
        mExoPlayerWrapper = wrapper;
        wrapper.mMediaFile = mMediaFile;
        // Audio is disabled because only video frames are encoded.
        wrapper.mNeedAudio = false;

        EncoderExoPlayerEventListener listener = new EncoderExoPlayerEventListener();
        // The cast fails with ClassCastException if mRenderer is not an encoder renderer.
        listener.mEncoderRenderer = (RLEncoderRenderer) mRenderer;
        mEventListener = listener;

        if (mExoPlayerWrapper != null) {
            mExoPlayerWrapper.mEventListener = listener;
            SimpleExoPlayer videoPlayer = mExoPlayerWrapper.mVideoPlayer;
            if (videoPlayer != null) {
                // Adding the listener directly to the player means the encoder renderer receives
                // player events as well as the wrapper does.
                videoPlayer.player.listeners.add(listener);
            }
        }

        if (mExoPlayerWrapper != null) {
            mExoPlayerWrapper.mFirstFrameListener = this;
            mExoPlayerWrapper.setMediaFormatChangedListener(this);
        }
        if (mExoPlayerWrapper != null) {
            // Frames are decoded into the surface texture handed over when the renderer finished
            // setup.
            mExoPlayerWrapper.setSurfaceTexture(mSurfaceTexture);
        }

        RLVideoRenderer renderer = (RLVideoRenderer)mRenderer;
        // Timing is reset under the renderer's lock so a render thread never sees a partial reset;
        // a paused renderer keeps its timing.
        if (renderer != null && !renderer.mPaused) {
            // restart the timeline from the current time
            synchronized (renderer) {
                renderer.mFirstFrameInfo = null;
                renderer.mPartPausedTime = 0L;
                renderer.mTTLPausedTime = 0L;
            }
        }

        // The wrapper is queued on the shared manager rather than started here; mExoPlayerStarting
        // marks that a start is pending.
        ExoPlayerManager.getInstance().addToPlayQueue(mExoPlayerWrapper);

        Timber.tag(TAG).d("play! contentItem: " + (mContentItem == null ? null : mContentItem.getShortName()));

        mExoPlayerStarting = true;
    }

    @Override
    public final int getSTATE_READY() {
        return STATE_READY;
    }

    @Override
    public final boolean isAllHeadsCasted() {
        // Always true, so loading heads never holds back renderer creation or rendering for
        // encoding.
        return true;
    }

    public final void encodeFinished() {
        Timber.tag(TAG).d("encodeFinished");
        // The renderer is released before the player so no more frames are drawn from a player
        // being released.
        releaseRenderer();
        Timber.tag(TAG).d("renderer released");
        maybeReleaseExoPlayer(true, false);
        Timber.tag(TAG).d("exo player released");
    }

    public final void cancelEncoding() {
        Timber.tag(TAG).d("cancelEncoding : " + mRenderer);
        RLRenderer renderer = mRenderer;
        if (renderer != null) {
            ((RLEncoderRenderer) renderer).interrupt();
        }
        releaseRenderer();
        maybeReleaseExoPlayer(true, false);
    }
}
