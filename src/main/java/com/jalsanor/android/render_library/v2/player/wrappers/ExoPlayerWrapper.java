/*
 * Plays one local media file through a SimpleExoPlayer onto a SurfaceTexture, and drives the
 * player through messages posted to a Handler on a caller-supplied HandlerThread.
 * ThreadSafeWrapper receives those messages on that looper and calls the matching lifecycle
 * method: start, stop, pause, resume, keep, recycle, exporting switch or listener removal. Player
 * callbacks for the first rendered frame and format changes are wrapped in Result objects and
 * posted to a callback handler, which by default is one main-looper InternalHandler shared by
 * every wrapper. setMedia and setSurfaceTexture must be called before a start, because
 * startPlayerInternal returns without preparing when either is missing. Subclasses supply the
 * media source through createMediaSource.
 */
package com.jalsanor.android.render_library.v2.player.wrappers;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaFormat;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.Surface;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.RenderersFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.VideoRenderersFactory;
import com.google.android.exoplayer2.extractor.mp4.Mp4Extractor;
import com.google.android.exoplayer2.mediacodec.MediaCodecPool;
import com.google.android.exoplayer2.mediacodec.MediaCodecRenderer;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.trackselection.FixedTrackSelection;
import com.google.android.exoplayer2.upstream.FileDataSourceFactory;
import com.jalsanor.android.render_library.renderers.listeners.SimpleExoPlayerEventListener;
import com.jalsanor.android.render_library.v2.player.selectors.VideoTrackSelector;
import com.jalsanor.android.render_library.v2.widgets.VideoSceneView;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

/**
 * Implements logic of exo player.
 */
@SuppressWarnings("PMD.ExcessiveClassLength")
public abstract class ExoPlayerWrapper implements ExtractorMediaSource.EventListener,
        SimpleExoPlayer.VideoListener {

    private static final String TAG = "ExoPlayerWrapper";

    /**
     * Codes for the shared InternalHandler on the main looper, numbered apart from the control
     * codes below.
     */
    private static final int MESSAGE_RENDER_FIRST_FRAME = 20;
    private static final int MESSAGE_FORMAT_CHANGED = 21;

    /**
     * Control codes dispatched by ThreadSafeWrapper on the worker looper; removePostponedPlay
     * cancels any queued MESSAGE_START_PLAY.
     */
    private static final int MESSAGE_START_PLAY = 1;
    private static final int MESSAGE_STOP = 2;

    private static final int MESSAGE_GENERAL_PAUSE = 4;
    private static final int MESSAGE_GENERAL_RESUME = 5;

    private static final int MESSAGE_PAUSE_WITH_PROGRESS_KEEP = 6;
    private static final int MESSAGE_RESUME_WITH_PROGRESS_KEEP = 7;

    private static final int MESSAGE_KEEP = 8;
    private static final int MESSAGE_RECYCLE = 9;
    private static final int MESSAGE_REMOVE_LISTENER = 11;
    private static final int MESSAGE_EXPORTING = 12;
    private static final int MESSAGE_CHECK_PLAYBACK_STATE = 13;
    private static final int MESSAGE_STOP_REQUESTED = 14;

    /**
     * Delay before the playback-state check that startPlayerInternal schedules: 10 × 1000 = 10000
     * ms.
     */
    private static final int MAX_STUCK_TIME_SECONDS = 10;

    /**
     * Shared by all instances, created lazily by getMainHandler under the class lock.
     */
    public static InternalHandler sHandler;

    /**
     * Null until initPlayerInternal runs, and set back to null by stop and onLoadError, so most
     * methods check it first.
     */
    public SimpleExoPlayer mVideoPlayer;
    public final VideoTrackSelector mVideoTrackSelector;

    /**
     * Applied to the player on every initPlayerInternal; speed and pitch both start at 1.0.
     */
    public PlaybackParameters mPlaybackParameters;
    public File mFile;
    public Context mContext;
    public MediaSource mSource;

    /**
     * Bound to the looper of the HandlerThread given to the constructor; mThreadSafeWrapper
     * handles its messages.
     */
    public final Handler mHandler;

    public SurfaceTexture mSurfaceTexture;
    /**
     * Surface currently given to the player. A non-null value means the player was prepared, and
     * stop uses that to decide whether to defer.
     */
    private Surface mSurface;
    /**
     * Set by generalResume and resumeWithProgressKeep, cleared again by startPlayerInternal.
     */
    public boolean mResumed;
    public boolean mExporting;

    public ExoPlayer.EventListener mEventListener;
    /**
     * Receives first-frame and format messages; starts as the shared main-looper handler.
     */
    public Handler mCallbackHandler;
    public float mVolume = 1.0f;
    /**
     * Weak so the wrapper does not keep the view alive; keep and recycle compare their argument
     * with it.
     */
    public WeakReference<VideoSceneView> mViewRef;
    public String mAdditionalInfo;
    public boolean mNeedAudio;
    public FirstFrameListener mFirstFrameListener;
    /**
     * Set when stop runs on a prepared player whose decoder is not initialized yet;
     * onVideoDecoderInitialized consumes it.
     */
    public boolean mStopCodecOnInitialize;
    public boolean mDecoderInitialized;
    /**
     * Last format reported by the player, replayed to a listener set later; cleared by stop.
     */
    public MediaFormat mMediaFormat;
    public MediaFormatChangedListener mMediaFormatChangedListener;
    public final ThreadSafeWrapper mThreadSafeWrapper;
    public final RenderersFactory mVideoRenderersFactory;

    /**
     * Notified when player initialization needs to be rescheduled.
     */
    public interface ReschedulePlayerInitializingListener {
        void onRescheduleNeeded();
    }

    /**
     * Interface definition for a callback to be notified when a media file has been rendered to
     * a surface.
     */
    public interface FirstFrameListener {

        /**
         * Called when the first frame of the media file has been rendered.
         *
         * @param timeUs The time reported for the first rendered frame.
         */
        void onFirstFrame(final long timeUs);

    }

    /**
     * Called with the new format, on the callback handler's thread, through notifyOnFormatChanged.
     */
    public interface MediaFormatChangedListener {
        void onMediaFormatChanged(final MediaFormat mediaFormat);
    }

    /**
     * Message payload that carries its wrapper, so the single static handler can route it to the
     * right instance. The format is null for first-frame messages, and the time is 0 for format
     * messages.
     */
    public static class Result {
        public final ExoPlayerWrapper mWrapper;
        public final long mFirstFrameMillis;
        public final MediaFormat mFormat;

        public Result(
                final ExoPlayerWrapper wrapper,
                final long firstFrameMillis,
                final MediaFormat format
        ) {
            mWrapper = wrapper;
            mFirstFrameMillis = firstFrameMillis;
            mFormat = format;
        }

    }

    /**
     * Only first-frame and format codes are acted on; any other code is ignored.
     */
    public static class InternalHandler extends Handler {

        public InternalHandler(final Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(final Message msg) {
            // The cast runs before the switch, so every message sent to this handler must carry a
            // Result or null.
            final Result res = (Result) msg.obj;
            switch (msg.what) {
                case MESSAGE_RENDER_FIRST_FRAME:
                    res.mWrapper.notifyOnRenderedFirstFrame(res.mFirstFrameMillis);
                    break;
                case MESSAGE_FORMAT_CHANGED:
                    res.mWrapper.notifyOnFormatChanged(res.mFormat);
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * Handler.Callback behind mHandler, so every control call runs serially on the worker looper,
     * one message at a time.
     */
    public static class ThreadSafeWrapper implements Handler.Callback {

        public final ExoPlayerWrapper exoPlayerWrapper;

        public ThreadSafeWrapper(final ExoPlayerWrapper wrapper) {
            exoPlayerWrapper = wrapper;
        }

        @Override
        public boolean handleMessage(final Message message) {
            switch(message.what) {
                case MESSAGE_START_PLAY:
                    // Each payload cast must match the type that the posting method put in
                    // message.obj.
                    handleStartPlay((VideoSceneView) message.obj);
                    break;
                case MESSAGE_STOP:
                    handleStop();
                    break;
                case MESSAGE_GENERAL_PAUSE:
                    handleGeneralPause();
                    break;
                case MESSAGE_GENERAL_RESUME:
                    handleGeneralResume((VideoSceneView) message.obj);
                    break;
                case MESSAGE_PAUSE_WITH_PROGRESS_KEEP:
                    handlePauseWithProgressKeep();
                    break;
                case MESSAGE_RESUME_WITH_PROGRESS_KEEP:
                    handleResumeWithProgressKeep();
                    break;
                case MESSAGE_KEEP:
                    handleKeep((VideoSceneView) message.obj);
                    break;
                case MESSAGE_RECYCLE:
                    handleRecycle((VideoSceneView) message.obj);
                    break;
                case MESSAGE_REMOVE_LISTENER:
                    handleRemoveListener((ExoPlayer.EventListener) message.obj);
                    break;
                case MESSAGE_EXPORTING:
                    handleSwitchExporting((Boolean) message.obj);
                    break;
                case MESSAGE_STOP_REQUESTED:
                    handleStopRequested();
                    break;
                case MESSAGE_CHECK_PLAYBACK_STATE:
                    handleCheckPlaybackState();
                    break;
                default:
                    // An unknown code throws on the worker looper's thread.
                    throw new UnsupportedOperationException("Message doesn't supported " +
                            message.what);

            }
            // Returning true stops the Handler from also running its own handleMessage.
            return true;
        }

        public final void handleStartPlay(final VideoSceneView view) {
            exoPlayerWrapper.startPlay(view);
        }

        public final void handleStop() {
            exoPlayerWrapper.stop();
        }

        public final void handleGeneralPause() {
            exoPlayerWrapper.generalPause();
        }

        public final void handleGeneralResume(final VideoSceneView view) {
            exoPlayerWrapper.generalResume(view);
        }

        public final void handlePauseWithProgressKeep() {
            exoPlayerWrapper.pauseWithProgressKeep();
        }

        public final void handleResumeWithProgressKeep() {
            exoPlayerWrapper.resumeWithProgressKeep();
        }

        public final void handleKeep(final VideoSceneView view) {
            exoPlayerWrapper.keep(view);
        }

        public final void handleRecycle(final VideoSceneView view) {
            exoPlayerWrapper.recycle(view);
        }

        public final void handleRemoveListener(final ExoPlayer.EventListener listener) {
            exoPlayerWrapper.removeListener(listener);
        }

        public final void handleSwitchExporting(final boolean isExporting) {
            exoPlayerWrapper.switchExporting(isExporting);
        }

        public final void handleStopRequested() {
            exoPlayerWrapper.stopRequested();
        }

        public final void handleCheckPlaybackState() {
            exoPlayerWrapper.checkPlaybackState();
        }
    }


    /**
     * The HandlerThread must already be started, because getLooper returns null for a thread that
     * is not alive. Tracks are chosen with a FixedTrackSelection factory.
     */
    public ExoPlayerWrapper(final Context context, final HandlerThread looperHandler) {
        mContext = context;
        final FixedTrackSelection.Factory videoTrackSelectionFactory = new FixedTrackSelection.Factory();
        mVideoTrackSelector = new VideoTrackSelector(videoTrackSelectionFactory);
        mPlaybackParameters = new PlaybackParameters(1.0f, 1.0f);
        mThreadSafeWrapper = new ThreadSafeWrapper(this);
        mVideoRenderersFactory = new VideoRenderersFactory(context);
        mHandler = new Handler(looperHandler.getLooper(), mThreadSafeWrapper);
        mCallbackHandler = getMainHandler();
    }

    /**
     * Only clears playWhenReady; position and surface are kept, so resumeWithProgressKeep
     * continues from the same point. Does nothing without a player.
     */
    public void pauseWithProgressKeep() {
        Log.d(TAG, "pauseWithProgressKeep");
        if (mVideoPlayer == null) {
            Log.i(TAG, "player == null may be released already");
            return;
        }
        mVideoPlayer.setPlayWhenReady(false);
    }

    public void resumeWithProgressKeep() {
        Log.d(TAG, "resumeWithProgressKeep");
        if (mVideoPlayer == null) {
            Log.i(TAG, "player == null may be released already");
            return;
        }
        mResumed = true;
        mVideoPlayer.setPlayWhenReady(true);
        Log.d(TAG, "resumeWithProgressKeep " + mVideoPlayer.getPlayWhenReady());
    }

    public final void removeListener(final ExoPlayer.EventListener listener) {
        if (mVideoPlayer == null) {
            return;
        }
        mVideoPlayer.removeListener(listener);
    }

    /**
     * Records the flag even when no file is set. Exporting mutes the player and stores an
     * ExtractorMediaSource for the file in mSource without preparing it, with this wrapper as its
     * error listener. Leaving export restores volume 1.0 and sets the same file again.
     */
    public final void switchExporting(final boolean exporting) {
        mExporting = exporting;
        if (mFile == null) {
            return;
        }
        if (exporting) {
            setVolume(0.0f);
            final Uri uri = Uri.fromFile(mFile);
            mSource = new ExtractorMediaSource(uri, new FileDataSourceFactory(), Mp4Extractor.FACTORY, null, this);
        } else {
            setVolume(1.0f);
            setMedia(mFile, mNeedAudio);
        }
    }

    /**
     * Returns false only when a codec exists and did not start successfully; with no player,
     * renderer or codec there is nothing to fail, so the result is true.
     */
    public boolean isConfigured() {
        if (mVideoPlayer == null) {
            return true;
        }
        final MediaCodecRenderer renderer = mVideoPlayer.getVideoRenderer();
        if (renderer == null) {
            return true;
        }
        if (renderer.getCodec() == null) {
            return true;
        }
        return renderer.isCodecStartedSuccessfully();
    }

    public String getAdditionalInfo() {
        return mAdditionalInfo;
    }

    public void setAdditionalInfo(final String additionalInfo) {
        mAdditionalInfo = additionalInfo;
    }

    /**
     * Rebuilds the media source on every call but reuses an existing player. Returns early without
     * a file, leaving the player untouched.
     */
    public void initPlayerInternal() {
        if (mFile == null) {
            return;
        }
        mSource = createMediaSource(Uri.fromFile(mFile));
        if (mVideoPlayer == null) {
            mVideoPlayer = ExoPlayerFactory.newSimpleInstance(
                    mVideoRenderersFactory,
                    mVideoTrackSelector
            );
        }
        mVideoPlayer.setVideoListener(this);
        mVideoPlayer.setPlaybackParameters(mPlaybackParameters);
        if (mEventListener != null) {
            mVideoPlayer.addListener(mEventListener);
        }
    }

    /**
     * Subclass hook that builds the source prepared in startPlayerInternal.
     */
    public abstract MediaSource createMediaSource(final Uri uri);

    /**
     * Holds the class-wide lock, so starts of different wrappers never run at the same time.
     * Returns without preparing if the texture, file or player is missing.
     */
    public void startPlayerInternal() {
        synchronized (ExoPlayerWrapper.class) {
            initPlayerInternal();
            Log.d(TAG, "mSurfaceTexture: [" +
                    mSurfaceTexture + "] mFile: [" + mFile + "] mVideoPlayer: [" + mVideoPlayer + "]");
            if (mSurfaceTexture == null) {
                return;
            }

            if (mFile == null) {
                return;
            }

            if (mVideoPlayer == null) {
                return;
            }

            if (mResumed) {
                mResumed = false;
            }

            // A new Surface wraps the texture on each start.
            final Surface surface = new Surface(mSurfaceTexture);

            mVideoPlayer.prepare(mSource);
            mVideoPlayer.setVideoSurface(surface);
            // The old surface is released only after the player has switched to the new one, so
            // the player never holds a released surface.
            if (mSurface != null) {
                mSurface.release();
            }
            mSurface = surface;
            mVideoPlayer.setPlayWhenReady(true);
            mVideoPlayer.setVolume(mVolume);

            // Queues MESSAGE_CHECK_PLAYBACK_STATE for 10000 ms after this start.
            mHandler.sendMessageDelayed(mHandler.obtainMessage(MESSAGE_CHECK_PLAYBACK_STATE),
                    (MAX_STUCK_TIME_SECONDS * TimeUnit.SECONDS.toMillis(1)));
        }
    }

    /**
     * Stores the view only when there is no player yet; both branches then run
     * startPlayerInternal.
     */
    public void generalResume(final VideoSceneView sceneView) {
        mResumed = true;
        if (mVideoPlayer != null) {
            startPlayerInternal();
        } else {
            mViewRef = new WeakReference<>(sceneView);
            startPlayerInternal();
        }
    }

    /**
     * Stops the player without releasing it, and only when the tracked view is still alive and
     * equal to the argument; otherwise does nothing.
     */
    public void keep(final VideoSceneView sceneView) {
        if (mViewRef == null) {
            return;
        }

        final VideoSceneView view = mViewRef.get();
        if (view != null) {
            if (view.equals(sceneView)) {
                if (mVideoPlayer != null) {
                    mVideoPlayer.stop();
                }
            }
        }
    }

    /**
     * Tears down unless the tracked view is still alive and differs from the argument; a missing
     * or collected view always leads to stop.
     */
    public void recycle(final VideoSceneView sceneView) {
        if (mViewRef != null) {
            final VideoSceneView view = mViewRef.get();
            if (view != null) {
                if (!view.equals(sceneView)) {
                    return;
                }
            }
        }

        stop();
    }

    /**
     * Rewinds to the default position and pauses, keeping the player instance.
     */
    public void stopRequested() {
        if (mVideoPlayer != null) {
            mVideoPlayer.seekToDefaultPosition();
            mVideoPlayer.setPlayWhenReady(false);
        }
    }

    /**
     * Full teardown: cancels a queued start, then releases player, surface and source, and forgets
     * the format.
     */
    public void stop() {
        removePostponedPlay();

        // If a prepared player's decoder is not initialized yet, the stop is repeated once it is.
        if (!mDecoderInitialized && mSurface != null) {
            // onVideoDecoderInitialized sees this flag and posts MESSAGE_STOP, which runs stop
            // again.
            mStopCodecOnInitialize = true;
            return;
        }

        if (mVideoPlayer != null) {
            mVideoPlayer.clearVideoSurface();
            mVideoPlayer.stop();
            mVideoPlayer.release();
            mVideoPlayer = null;
        }

        if (mSurface != null) {
            mSurface.release();
            mSurface = null;
        }

        if (mSource != null) {
            mSource.releaseSource();
            mSource = null;
        }

        mMediaFormat = null;
    }

    /**
     * Clears the surface, rewinds and stops, but keeps the player, so a later startPlayerInternal
     * reuses it and prepares it again.
     */
    public void generalPause() {
        if (mVideoPlayer != null) {
            mVideoPlayer.clearVideoSurface();
            mVideoPlayer.seekToDefaultPosition();
            mVideoPlayer.stop();
        }
    }

    /**
     * Runs on the worker looper 10000 ms after each start; returns early if the player was
     * released by then.
     */
    public final void checkPlaybackState() {
        if (mVideoPlayer == null) {
            return;
        }

        mVideoPlayer.getPlaybackState();
        mVideoPlayer.getPlayWhenReady();
    }

    public final void startPlay(final VideoSceneView view) {
        mViewRef = new WeakReference<>(view);
        startPlayerInternal();
    }

    /**
     * Only stores the values; they take effect on the next start. Changing the file also changes
     * equals and hashCode.
     */
    public void setMedia(final File file, final boolean needAudio) {
        mFile = file;
        mNeedAudio = needAudio;
    }

    /**
     * A null texture detaches the surface from a live player; a non-null texture is only stored
     * for the next start.
     */
    @SuppressWarnings({"PMD.NullAssignment", "squid:S1656"})
    public void setSurfaceTexture(final SurfaceTexture surfaceTexture) {
        mSurfaceTexture = surfaceTexture;
        if (mVideoPlayer != null && mSurfaceTexture == null) {
            mVideoPlayer.clearVideoSurface();
        }
    }

    /**
     * Milliseconds from the player, or -1 when no player exists.
     */
    public long getCurrentTime() {
        if (mVideoPlayer == null) {
            return -1L;
        }
        return mVideoPlayer.getCurrentPosition();
    }

    public void setFirstFrameListener(final FirstFrameListener listener) {
        mFirstFrameListener = listener;
    }

    public void setMediaFormatChangedListener(final MediaFormatChangedListener listener) {
        mMediaFormatChangedListener = listener;

        // A listener set after the format arrived still gets it right away, posted with time 0.
        if (mMediaFormat != null) {
            mCallbackHandler.obtainMessage(MESSAGE_FORMAT_CHANGED, new Result(this, 0, mMediaFormat))
                    .sendToTarget();
        }
    }

    public void removeMediaFormatChangedListener() {
        mMediaFormatChangedListener = null;
    }

    /**
     * Releases the player so that later calls find it null.
     */
    @Override
    public void onLoadError(IOException error) {
        mVideoPlayer.release();
        mVideoPlayer = null;
    }

    @Override
    public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {

    }

    /**
     * Posts to the callback handler, so notifyOnRenderedFirstFrame runs on that handler's thread.
     */
    @Override
    public void onRenderedFirstFrame(final long firstFrameMillis) {
        mCallbackHandler.obtainMessage(MESSAGE_RENDER_FIRST_FRAME, new Result(this, firstFrameMillis, null))
                .sendToTarget();
    }

    public final void notifyOnRenderedFirstFrame(final long firstFrameMillis) {
        if (mFirstFrameListener != null) {
            mFirstFrameListener.onFirstFrame(firstFrameMillis);
        }
    }

    @Override
    public void onFormatChanged(final MediaFormat mediaFormat) {
        // Kept so that setMediaFormatChangedListener can replay it to a later listener.
        mMediaFormat = mediaFormat;
        mCallbackHandler.obtainMessage(MESSAGE_FORMAT_CHANGED, new Result(this, 0, mMediaFormat))
                .sendToTarget();
    }

    @Override
    public void onDroppedFrames(final int count, final long elapsedMs) {

    }

    @Override
    public void onVideoDecoderInitialized(final String decoderName, final long initializedTimestampMs,
                                          final long initializationDurationMs) {
        // Once this is true, stop no longer defers.
        mDecoderInitialized = true;

        if (mStopCodecOnInitialize) {
            mStopCodecOnInitialize = false;
            // Posting MESSAGE_STOP, instead of calling stop here, keeps the teardown on the worker
            // looper.
            onStop();
        }
    }

    public final void notifyOnFormatChanged(final MediaFormat mediaFormat) {
        if (mMediaFormatChangedListener != null) {
            mMediaFormatChangedListener.onMediaFormatChanged(mediaFormat);
        }
    }

    public final void onStop() {
        postMessage(MESSAGE_STOP);
    }

    public final void onGeneralPause() {
        postMessage(MESSAGE_GENERAL_PAUSE);
    }

    /**
     * Removing any queued resume means only the latest request survives: pause then resume before
     * either is handled leaves only the resume.
     */
    public final void onPauseWithProgressKeep() {
        mHandler.removeMessages(MESSAGE_RESUME_WITH_PROGRESS_KEEP);
        postMessage(MESSAGE_PAUSE_WITH_PROGRESS_KEEP);
    }

    public final void onResumeWithProgressKeep() {
        mHandler.removeMessages(MESSAGE_PAUSE_WITH_PROGRESS_KEEP);
        postMessage(MESSAGE_RESUME_WITH_PROGRESS_KEEP);
    }

    /**
     * A null argument falls back to the listener given to setListener.
     */
    public final void onRemoveListener(final ExoPlayer.EventListener listener) {
        ExoPlayer.EventListener eventListener = listener;
        if (eventListener == null) {
            eventListener = mEventListener;
        }
        postMessage(MESSAGE_REMOVE_LISTENER, eventListener);
    }

    public final void onExporting(final boolean isExporting) {
        // The boolean is autoboxed into message.obj, which handleMessage casts back to Boolean.
        postMessage(MESSAGE_EXPORTING, isExporting);
    }

    public File getMediaFile() {
        return mFile;
    }

    /**
     * Stored so that each initPlayerInternal adds it, and also added to a live player now.
     */
    public void setListener(final ExoPlayer.EventListener listener) {
        mEventListener = listener;
        if (mVideoPlayer != null) {
            mVideoPlayer.addListener(listener);
        }
    }

    /**
     * Stored and applied on the next start as well as to a live player now.
     */
    public void setVolume(final float volume) {
        mVolume = volume;
        if (mVideoPlayer != null) {
            mVideoPlayer.setVolume(volume);
        }
    }

    /**
     * Starts at once only if the codec pool has a free codec. Otherwise it reports
     * CodecOutOfLimitException to the listener if that listener is a SimpleExoPlayerEventListener,
     * and does nothing if not.
     */
    public void postponePlay() {
        final MediaCodecPool pool = MediaCodecPool.getInstance();
        if (pool.hasFreeCodecs()) {
            startPlayerInternal();
        } else {
            if (mEventListener != null  && mEventListener instanceof SimpleExoPlayerEventListener) {
                ((SimpleExoPlayerEventListener) mEventListener).onPlayerError(
                        new MediaCodecPool.CodecOutOfLimitException());
            }
        }
    }

    public void removePostponedPlay() {
        mHandler.removeMessages(MESSAGE_START_PLAY);
    }

    public void setView(final VideoSceneView view) {
        mViewRef = new WeakReference<>(view);
    }

    /**
     * Equality depends only on the file: two wrappers for the same file are equal whatever their
     * state, and two with null files are equal too.
     */
    @Override
    public boolean equals(final Object object) {
        if (this == object) return true;
        if (!(object instanceof ExoPlayerWrapper)) return false;
        final ExoPlayerWrapper that = (ExoPlayerWrapper) object;
        return Objects.equals(mFile, that.mFile);
    }

    @Override
    public int hashCode() {
        return (mFile != null ? mFile.hashCode() : 0);
    }

    /**
     * Both overloads queue the message on the worker looper for ThreadSafeWrapper.
     */
    private void postMessage(final int messageType) {
        mHandler.obtainMessage(messageType).sendToTarget();
    }

    private void postMessage(final int messageType, final Object message) {
        mHandler.obtainMessage(messageType, message).sendToTarget();
    }

    /**
     * The class lock ensures only one shared handler is ever created, even if several threads call
     * this at once.
     */
    public static Handler getMainHandler() {
        synchronized (ExoPlayerWrapper.class) {
            if (sHandler == null) {
                sHandler = new InternalHandler(Looper.getMainLooper());
            }
            return sHandler;
        }
    }

}
