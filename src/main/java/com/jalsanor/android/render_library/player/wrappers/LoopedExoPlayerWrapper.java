/*
 * Plays one media file through a video-only SimpleExoPlayer that renders into a SurfaceTexture,
 * plus an optional audio-only SimpleExoPlayer. Public methods run on the caller's thread and
 * mostly post numbered commands to one InternalHandler shared by every wrapper, so creating,
 * preparing, surfacing, pausing, stopping and releasing players happen in order on that handler's
 * looper. Player callbacks go the other way: first-frame and format events are posted to one
 * CallbackHandler on the main looper, which updates the wrapper's RLAVCDirector listeners and
 * their renderers. Equality and hash depend only on mMediaFile, which the delayed-play watchdog
 * relies on when it compares and removes queued wrappers. Video starts only if mMediaFile and the
 * surface texture are both set when command 1 runs.
 */
package com.jalsanor.android.render_library.player.wrappers;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaFormat;
import android.net.Uri;
import android.os.HandlerThread;
import android.os.Looper;
import android.view.Surface;

import android.media.MediaExtractor;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.google.android.exoplayer2.AudioRenderersFactory;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.ExoPlayerImpl;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.RenderersFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.VideoRenderersFactory;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.extractor.mp4.Mp4Extractor;
import com.google.android.exoplayer2.mediacodec.MediaCodecPool;
import com.google.android.exoplayer2.mediacodec.MediaCodecPool$CodecOutOfLimitException;
import com.google.android.exoplayer2.mediacodec.MediaCodecPool$MediaCodecHolder;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.LoopingMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.trackselection.FixedTrackSelection;
import com.google.android.exoplayer2.upstream.DefaultAllocator;
import com.google.android.exoplayer2.util.Util;
import com.jalsanor.android.messages.api.model.messages.ContentItem;
import com.jalsanor.android.messages.directors.base.RLAVCDirector;
import com.jalsanor.android.render_library.player.manager.ExoPlayerManager;
import com.jalsanor.android.render_library.player.selectors.AudioTrackSelector;
import com.jalsanor.android.render_library.renderers.RLRenderer;
import com.jalsanor.android.render_library.renderers.RLVideoRenderer;
import com.jalsanor.android.render_library.renderers.listeners.JalsaNorExoPlayerEventListener;
import com.jalsanor.android.render_library.renderers.listeners.SimpleExoPlayerEventListener;
import com.jalsanor.android.render_library.utils.FrameInfo;
import com.jalsanor.android.render_library.utils.RLSharedResources;
import com.jalsanor.android.render_library.widgets.SceneView;

import java.io.File;
import java.io.IOException;
import java.util.Iterator;
import java.util.Objects;

public class LoopedExoPlayerWrapper implements ExtractorMediaSource.EventListener, SimpleExoPlayer.VideoListener {

    /**
     * Created lazily by the first constructor under the class lock and then shared by every
     * wrapper; the internal one runs on the looper of the first HandlerThread passed in.
     */
    public static Handler sInternalHandler;
    public static Handler sCallbackHandler;
    public final RenderersFactory mVideoRenderersFactory;
    public final RenderersFactory mAudioRenderersFactory;
    public final PlaybackParameters mPlaybackParameters;
    public final Handler mCallbackHandler;

    public final Handler mInternalHandler;

    public final AudioTrackSelector mAudioTrackSelector;
    public final AudioTrackSelector mVideoTrackSelector;
    public SurfaceTexture mSurfaceTexture;
    public Surface mSurface;
    public MediaSource mSource;
    public MediaSource mAudioSource;
    public SimpleExoPlayer mVideoPlayer;
    public SimpleExoPlayer mAudioPlayer;
    /**
     * Applied to the video and audio players when command 1 starts them; a later change takes
     * effect only on the next start.
     */
    public float mVolume;
    /**
     * Set by onVideoDecoderInitialized and cleared by a full release. Command 2 frees the video
     * player only when this is true or the release is forced.
     */
    public boolean mDecoderInitialized;
    /**
     * Read through isNeedAudio, and cleared when a release frees the audio player.
     */
    public boolean mNeedAudio;
    /**
     * Set when command 6 resumes an existing video player, and cleared when command 1 attaches a
     * new surface.
     */
    public boolean mResumed;
    public boolean mStopCodecOnInitialize;
    /**
     * Every media source this wrapper builds comes from this file, and it is the only field equals
     * and hashCode use.
     */
    public File mMediaFile;

    public JalsaNorExoPlayerEventListener mEventListener;
    public RLAVCDirector mFirstFrameListener;

    public RLAVCDirector mMediaFormatChangedListener;

    /**
     * The last format received through callback 21. It is replayed to a listener set later and
     * cleared by a full release.
     */
    public MediaFormat mMediaFormat;

    public LoopedExoPlayerWrapper(Context context, HandlerThread mPlayerHandlerThread) {
        mVolume = 1.0f;

        // The video player's selector uses variant 1 and the audio player's, further down, variant
        // 0, so each player picks tracks of its own type only.
        mVideoTrackSelector = new AudioTrackSelector(new FixedTrackSelection.Factory(), 1);
        mPlaybackParameters = new PlaybackParameters(1.0f);
        mVideoRenderersFactory = new VideoRenderersFactory(context);

        // The class lock makes the lazy creation happen once even when wrappers are constructed on
        // several threads at the same time.
        synchronized (LoopedExoPlayerWrapper.class) {
            if (sCallbackHandler == null) {
                sCallbackHandler = new CallbackHandler(Looper.getMainLooper());
            }
            mCallbackHandler = sCallbackHandler;
        }

        // Each constructor asks its thread for a looper, but only the first wrapper's looper goes
        // into the shared handler. HandlerThread.getLooper returns null for a thread that was not
        // started, which makes requireNonNull throw on that first construction.
        Looper looper = mPlayerHandlerThread.getLooper();
        synchronized (LoopedExoPlayerWrapper.class) {
            if (sInternalHandler == null) {
                sInternalHandler = new InternalHandler(Objects.requireNonNull(looper));
            }
            mInternalHandler = sInternalHandler;
        }

        mAudioTrackSelector = new AudioTrackSelector(new FixedTrackSelection.Factory(), 0);
        mAudioRenderersFactory = new AudioRenderersFactory(context);

    }


    /**
     * LoopingMediaSource repeats the file without end, and this wrapper is passed as the listener
     * so that load errors reach onLoadError.
     */
    public MediaSource onCreateMediaSource(Uri uri) {
        ExtractorsFactory extractorsFactory = Mp4Extractor.FACTORY;
        int flags = Mp4Extractor.BRAND_QUICKTIME;
        return new LoopingMediaSource(new ExtractorMediaSource(uri, extractorsFactory, this));
    }

    public boolean isNeedAudio() {
        return this.mNeedAudio;
    }

    /**
     * Arguments in milliseconds: buffer at least 1500 and at most 3000, start playback once 500
     * are buffered, and resume after a rebuffer once 1000 are buffered. The allocator trims on
     * reset and hands out 64 KiB segments.
     */
    public DefaultLoadControl onCreateLoadControl() {
        return new DefaultLoadControl(
                new DefaultAllocator(true, 64 * 1024),
                1500,
                3000,
                500L,
                1000L
        );
    }

    /**
     * A null argument means this wrapper's own listener. Without a video player there is nothing
     * to remove from, so nothing happens.
     */
    public final void removeListener(JalsaNorExoPlayerEventListener eventListener) {
        if (eventListener == null) {
            eventListener = this.mEventListener;
        }

        if (this.mVideoPlayer == null) {
            return;
        }

        this.mVideoPlayer.player.listeners.remove(eventListener);
    }

    /**
     * Checks the shared codec pool before posting command 1. When no codec is available nothing is
     * posted; if the event listener is a SimpleExoPlayerEventListener with a reschedule listener,
     * that listener is asked to try again.
     */
    public final void play() {
        MediaCodecPool safeCodecProxy = MediaCodecPool.getInstance();
        Object object = safeCodecProxy.lock;
        boolean codecAvailable = true;
        synchronized (object) {
            // The check applies only on API levels above 23 and only when every codec slot is
            // taken. Example with maxCodecs 4 and 4 in use: a pooled codec released 150 ms ago
            // keeps play blocked, while one released 250 ms ago lets it through.
            if (Util.SDK_INT > 23 && safeCodecProxy.codecsInUse >= safeCodecProxy.maxCodecs) {
                // At the limit a codec is available only if one was released more than 200 ms ago
                codecAvailable = false;
                Iterator iterator = safeCodecProxy.releasedCodecs.iterator();
                while (iterator.hasNext()) {
                    MediaCodecPool$MediaCodecHolder holder = (MediaCodecPool$MediaCodecHolder) iterator.next();
                    if (Math.abs(System.currentTimeMillis() - holder.releaseTime) > 200) {
                        codecAvailable = true;
                        break;
                    }
                }
            }
        }
        // Without a matching listener and reschedule callback, the request ends here and nothing
        // in this class retries it.
        if (!codecAvailable) {
            if (mEventListener != null) {
                if (mEventListener instanceof SimpleExoPlayerEventListener) {
                    SimpleExoPlayerEventListener simpleListener = (SimpleExoPlayerEventListener) mEventListener;
                    new MediaCodecPool$CodecOutOfLimitException();
                    RLAVCDirector rescheduler = simpleListener.mReschedulePlayerInitializingListener;
                    if (rescheduler != null) {
                        rescheduler.onRescheduleNeeded();
                    }
                }
            }
            return;
        }
        mInternalHandler.obtainMessage(1, new ExoPlayerInternalHandler.WrapperMessage(this, false)).sendToTarget();
    }

    /**
     * Written under the class lock because command 1 reads it under the same lock on the player
     * thread. Setting null with a player present posts command 7 to detach the surface there; a
     * non-null texture is picked up only by the next command 1.
     */
    public final void setSurfaceTexture(SurfaceTexture surfaceTexture) {
        synchronized (LoopedExoPlayerWrapper.class) {
            this.mSurfaceTexture = surfaceTexture;
        }

        if (mVideoPlayer != null && this.mSurfaceTexture == null) {
            ExoPlayerInternalHandler.WrapperMessage message = new ExoPlayerInternalHandler.WrapperMessage(this, false);
            mInternalHandler.obtainMessage(7, message).sendToTarget();
        }
    }

    public final void setMediaFormatChangedListener(RLAVCDirector listener) {
        this.mMediaFormatChangedListener = listener;

        // Replays the known format so a listener set after the format arrived still gets it. The
        // message carries the wrapper's current media file, so the main-thread handler re-reads
        // that file just as for a fresh format change.
        if (this.mMediaFormat != null) {
            CallbackMessage callbackMessage =
                    new CallbackMessage(this, 0L, this.mMediaFormat, this.mMediaFile);
            this.mCallbackHandler.obtainMessage(21, callbackMessage).sendToTarget();
        }
    }

    public @Override
    final int hashCode() {
        // Consistent with equals: wrappers with the same file hash alike, and any wrapper without
        // a file hashes to 0 and equals every other wrapper without one.
        return this.mMediaFile != null ? this.mMediaFile.hashCode() : 0;
    }

    public @Override
    final boolean equals(Object object) {
        if (this == object) {
            return true;
        }

        if (!(object instanceof LoopedExoPlayerWrapper)) {
            return false;
        }

        LoopedExoPlayerWrapper wrapper = (LoopedExoPlayerWrapper) object;
        return Objects.equals(this.mMediaFile, wrapper.mMediaFile);
    }

    /**
     * The flag becomes the message's force value: true frees the video player at once, and false
     * lets command 2 hold off until the decoder is initialized.
     */
    public final void release(boolean spm) {
        ExoPlayerInternalHandler.WrapperMessage message = new ExoPlayerInternalHandler.WrapperMessage(this, spm);
        mInternalHandler.obtainMessage(2, message).sendToTarget();
    }

    /**
     * Runs on the calling thread; command 1 calls it on the player thread.
     */
    public final void prepareAudioPlayer() {
        if (!this.isNeedAudio()) {
            return;
        }

        // With no media file, the previous audio source, possibly null, is kept.
        if (this.mMediaFile != null) {
            Uri uri = Uri.fromFile(this.mMediaFile);
            this.mAudioSource = this.onCreateMediaSource(uri);
        }

        // The old audio player is released first, so each call leaves one fresh audio player built
        // with the video-disabled selector.
        if (this.mAudioPlayer != null) {
            this.mAudioPlayer.release();
            this.mAudioPlayer = null;
        }

        DefaultLoadControl defaultLoadControl = this.onCreateLoadControl();
        this.mAudioPlayer = ExoPlayerFactory.newSimpleInstance
                (this.mAudioRenderersFactory, this.mAudioTrackSelector, defaultLoadControl);
        PlaybackParameters playbackParameters = this.mPlaybackParameters;
        if (playbackParameters == null) {
            playbackParameters = PlaybackParameters.DEFAULT;
        }

        // Sends the same playback-parameters message that command 1 sends to the video player,
        // straight to the player's internal handler.
        this.mAudioPlayer.player.internalPlayer.handler.obtainMessage(4, playbackParameters).sendToTarget();

    }

    @Override
    public void onLoadError(IOException error) {
        // The error is only logged; playback state is not changed here.
        Log.e("ExoPlayerWrapper", "Unable to load " + mMediaFile, error);
    }

    @Override
    public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
    }

    /**
     * Posted to the main looper as message 20, so the first-frame listener always runs there.
     */
    @Override
    public void onRenderedFirstFrame(long durationUs) {
        // The callback's value travels in the message's mFirstFrameMillis slot with no conversion.
        mCallbackHandler.obtainMessage(20, new CallbackMessage(this, durationUs, null, mMediaFile)).sendToTarget();
    }

    @Override
    public void onFormatChanged(MediaFormat format) {
        // The media file is captured now, so the main-thread handler reads the file this format
        // belongs to even if mMediaFile changes before it runs.
        mCallbackHandler.obtainMessage(21, new CallbackMessage(this, 0L, format, mMediaFile)).sendToTarget();
    }

    /**
     * A release asked for before the decoder was ready is queued again now, once.
     */
    @Override
    public void onVideoDecoderInitialized(String decoderName, long initializedTimestampMs, long initializationDurationMs) {
        // Command 2 reads this flag on the player thread to choose between a deferred and a full
        // release.
        mDecoderInitialized = true;
        if (mStopCodecOnInitialize) {
            mStopCodecOnInitialize = false;
            // The re-posted release is not forced, but because the flag above is now true, command
            // 2 takes the full release path.
            mInternalHandler.obtainMessage(2, new ExoPlayerInternalHandler.WrapperMessage(this, false)).sendToTarget();
        }
    }

    @Override
    public void onDroppedFrames(int count, long elapsedMs) {
    }

    /**
     * For message 20 mFirstFrameMillis holds the time of the first frame and mFormat is null; for
     * message 21 it is 0 and mFormat is set. mMediaFile is the wrapper's file when it was sent.
     */
    public static final class CallbackMessage {
        public final LoopedExoPlayerWrapper mWrapper;
        public final long mFirstFrameMillis;
        public final MediaFormat mFormat;
        public final File mMediaFile;

        public CallbackMessage(LoopedExoPlayerWrapper wrapper, long firstFrameMillis, MediaFormat format, File mediaFile) {
            mWrapper = wrapper;
            mFirstFrameMillis = firstFrameMillis;
            mFormat = format;
            mMediaFile = mediaFile;
        }
    }

    /**
     * Main-looper handler of the wrappers' callbacks: code 20 reports the first decoded frame and
     * code 21 a media format change. Any other code is dropped.
     */
    public static final class CallbackHandler extends Handler {
        public CallbackHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message message) {
            // The cast comes before the code check, so every message sent to this handler must
            // carry a CallbackMessage or null in obj.
            CallbackMessage callbackMessage = (CallbackMessage)message.obj;
            int what = message.what;
            if (what != 20) {
                if (what != 21) {
                    return;
                }

                // For code 21, the file is re-read on the main thread with MediaExtractor to
                // correct the reported width. The last video track found supplies the width and
                // frame rate, and the frame rate stays 24 when there is no video track. Example: a
                // format reporting width 1920 for a file whose video track is 1080 wide at 15 fps
                // gets width 1080; at 30 fps the reported 1920 stays.
                File mediaFile = callbackMessage.mMediaFile;
                if (mediaFile != null) {
                    String path = mediaFile.getAbsolutePath();
                    MediaFormat format = callbackMessage.mFormat;
                    // This is read before the try, so a format without a width entry throws here
                    // rather than being logged below.
                    int width = format.getInteger("width");
                    MediaExtractor extractor = new MediaExtractor();

                    try {
                        extractor.setDataSource(path);
                        int trackCount = extractor.getTrackCount();
                        int frameRate = 24;
                        for (int track = 0; track < trackCount; track++) {
                            MediaFormat trackFormat = extractor.getTrackFormat(track);
                            if (trackFormat.getString("mime").contains("video")) {
                                width = trackFormat.getInteger("width");
                                // A missing or non-integer frame-rate entry throws; the catch
                                // below logs it and leaves the format as it came.
                                frameRate = trackFormat.getInteger("frame-rate");
                            }
                        }

                        if (frameRate < 24) {
                            format.setInteger("width", width);
                        }
                    } catch (IOException | RuntimeException e) {
                        Log.e("ExoPlayerWrapper", "Unable to extract media information", e);
                    } finally {
                        // Frees the native extractor on every path, including the failed ones.
                        extractor.release();
                    }
                }

                LoopedExoPlayerWrapper wrapper = callbackMessage.mWrapper;
                MediaFormat format = callbackMessage.mFormat;
                // Stored before the listener check, so setMediaFormatChangedListener can replay it
                // later even when no listener is set yet.
                wrapper.mMediaFormat = format;
                RLAVCDirector formatListener = wrapper.mMediaFormatChangedListener;
                if (formatListener == null) {
                    return;
                }

                formatListener.logStage(formatListener.TAG, "onMediaFormatChanged", null, true);
                RLRenderer renderer = (RLVideoRenderer)formatListener.mRenderer;
                if (renderer != null) {
                    RLSharedResources resources = renderer.mResources;
                    if (resources != null) {
                        // Shares the new format with the renderer's resources.
                        resources.mMediaFormat = format;
                    }
                }

                SceneView.OnSceneViewReadyListener readyListener = formatListener.sceneViewReadyListener;
                if (readyListener != null) {
                    // The ready listener gets the content item's short name (or null without an
                    // item), the director's state value and its detached flag.
                    int state = formatListener.mDirectorState.value;
                    boolean detached = formatListener.mDetached;
                    ContentItem contentItem = formatListener.mContentItem;
                    readyListener.state(contentItem != null ? contentItem.getShortName() : null, state, detached);
                }

                return;
            }

            LoopedExoPlayerWrapper wrapper = callbackMessage.mWrapper;
            long firstFrameMillis = callbackMessage.mFirstFrameMillis;
            // For code 20, nothing happens unless the wrapper has a first-frame listener.
            RLAVCDirector firstFrameListener = wrapper.mFirstFrameListener;
            if (firstFrameListener != null) {
                firstFrameListener.logStage(firstFrameListener.TAG, "onFirstFrame", null, true);
                firstFrameListener.mExoPlayerStarting = false;
                firstFrameListener.mFirstFrameFromPlayerAcquired = true;
                RLVideoRenderer renderer = (RLVideoRenderer)firstFrameListener.mRenderer;
                if (renderer != null) {
                    synchronized(renderer) {
                        // The first-frame info is set only once per renderer; later first frames
                        // leave it and the paused times untouched. Holding the renderer's lock
                        // makes this check and set one step for any other code that locks it.
                        if (renderer.mFirstFrameInfo == null) {
                            renderer.mFirstFrameInfo = new FrameInfo(true, firstFrameMillis, 0);
                            renderer.mTTLPausedTime = 0L;
                            renderer.mPartPausedTime = 0L;
                        }
                    }
                }

                // Start the delayed-play watchdog for this player wrapper.
                ExoPlayerManager instance = ExoPlayerManager.getInstance();
                // The wrapper sent is the director's own. The watchdog clears its play lock only
                // if that exact instance holds it, which then lets queued wrappers for other files
                // start.
                LoopedExoPlayerWrapper playerWrapper = firstFrameListener.mExoPlayerWrapper;
                instance.mWatchdog.mWatchDogHandler.obtainMessage(300, playerWrapper).sendToTarget();
                firstFrameListener.maybeRenderFirstFrame();
            }

        }
    }

    /**
     * The shared command thread of all wrappers. Codes: 1 prepare and start, 2 release, 3 stop,
     * 5 pause, 6 resume, 7 detach the surface.
     */
    public static final class InternalHandler extends Handler {
        public InternalHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message message) {
            ExoPlayerInternalHandler.WrapperMessage wrapperMessage = (ExoPlayerInternalHandler.WrapperMessage)message.obj;
            int what = message.what;
            LoopedExoPlayerWrapper wrapper;
            switch(what) {
            // Command 1 builds a fresh media source every time, creates the video player only
            // once, and wires the listeners and playback parameters before deciding whether to
            // start.
            case 1: {
                wrapper = wrapperMessage.wrapper;
                File mediaFile = wrapper.mMediaFile;
                if (mediaFile != null) {
                    wrapper.mSource = wrapper.onCreateMediaSource(Uri.fromFile(mediaFile));
                    // trackSelector is the video-only selector from the constructor.
                    if (wrapper.mVideoPlayer == null) {
                        RenderersFactory renderersFactory = wrapper.mVideoRenderersFactory;
                        AudioTrackSelector trackSelector = wrapper.mVideoTrackSelector;
                        DefaultLoadControl loadControl = wrapper.onCreateLoadControl();
                        wrapper.mVideoPlayer = ExoPlayerFactory.newSimpleInstance(renderersFactory, trackSelector, loadControl);
                    }

                    SimpleExoPlayer videoPlayer = wrapper.mVideoPlayer;
                    // From here on, the wrapper receives the player's decoder, format and
                    // first-frame callbacks.
                    videoPlayer.listener = wrapper;
                    PlaybackParameters playbackParameters = wrapper.mPlaybackParameters;
                    ExoPlayerImpl player = videoPlayer.player;
                    if (playbackParameters == null) {
                        playbackParameters = PlaybackParameters.DEFAULT;
                    }

                    player.internalPlayer.handler.obtainMessage(4, playbackParameters).sendToTarget();
                    JalsaNorExoPlayerEventListener eventListener = wrapper.mEventListener;
                    if (eventListener != null) {
                        wrapper.mVideoPlayer.player.listeners.add(eventListener);
                    }
                }

                // This runs even without a media file. When audio is needed, it replaces any
                // existing audio player with a new one before that player is started below.
                wrapper.prepareAudioPlayer();
                wrapper = wrapperMessage.wrapper;
                // Same lock as setSurfaceTexture, so the texture cannot change between the check
                // and the new Surface below.
                synchronized(LoopedExoPlayerWrapper.class) {
                    Log.d("ExoPlayerWrapper", "mSurfaceTexture: [" + wrapper.mSurfaceTexture + "] mFile: [" + wrapper.mMediaFile + "] mVideoPlayer: [" + wrapper.mVideoPlayer + "]");
                    // Without a texture or file, the video player stays built but unprepared; a
                    // later play after setSurfaceTexture starts it.
                    if (wrapper.mSurfaceTexture != null && wrapper.mMediaFile != null) {
                        SimpleExoPlayer videoPlayer = wrapper.mVideoPlayer;
                        if (videoPlayer != null) {
                            if (wrapper.mResumed) {
                                wrapper.mResumed = false;
                            }

                            Surface oldSurface = wrapper.mSurface;
                            if (oldSurface != null) {
                                // The old Surface is detached from the player before it is
                                // released, so the player is never left holding a released
                                // Surface.
                                if (oldSurface == videoPlayer.surface) {
                                    videoPlayer.setVideoSurfaceInternal(null, false);
                                }

                                wrapper.mSurface.release();
                            }

                            Surface surface = wrapper.mSurface = new Surface(wrapper.mSurfaceTexture);
                            wrapper.mVideoPlayer.setVideoSurfaceInternal(surface, false);
                            wrapper.mVideoPlayer.setVolume(wrapper.mVolume);
                            // Prepares with the source built above, then starts as soon as the
                            // player is ready.
                            wrapper.mVideoPlayer.prepare(wrapper.mSource);
                            wrapper.mVideoPlayer.setPlayWhenReady(true);
                        }
                    }
                }

                if (wrapper.isNeedAudio()) {
                    if (wrapper.mAudioPlayer == null) {
                        wrapper.prepareAudioPlayer();
                    }

                    wrapper.mAudioPlayer.prepare(wrapper.mAudioSource);
                    wrapper.mAudioPlayer.setPlayWhenReady(true);
                    wrapper.mAudioPlayer.setVolume(wrapper.mVolume);
                }

                return;
            }
            // Example for command 2: release(false) while the decoder is still starting only drops
            // the surface and sets mStopCodecOnInitialize. When onVideoDecoderInitialized fires,
            // command 2 runs again and frees the player, surface and source.
            case 2: {
                wrapper = wrapperMessage.wrapper;
                boolean force = wrapperMessage.force;
                if (!wrapper.mDecoderInitialized && !force) {
                    // The release is queued again once the decoder is initialized.
                    wrapper.mStopCodecOnInitialize = true;
                    SimpleExoPlayer videoPlayer = wrapper.mVideoPlayer;
                    if (videoPlayer != null) {
                        videoPlayer.setVideoSurfaceInternal(null, false);
                    }

                    Surface surface = wrapper.mSurface;
                    if (surface != null) {
                        surface.release();
                        wrapper.mSurface = null;
                    }
                } else {
                    SimpleExoPlayer videoPlayer = wrapper.mVideoPlayer;
                    if (videoPlayer != null) {
                        videoPlayer.setVideoSurfaceInternal(null, false);
                        wrapper.mVideoPlayer.player.internalPlayer.handler.sendEmptyMessage(5);
                        wrapper.mVideoPlayer.release();
                        wrapper.mVideoPlayer = null;
                    }

                    Surface surface = wrapper.mSurface;
                    if (surface != null) {
                        surface.release();
                        wrapper.mSurface = null;
                    }

                    MediaSource source = wrapper.mSource;
                    if (source != null) {
                        source.releaseSource();
                        wrapper.mSource = null;
                    }

                    // Resets the format and both decoder flags, so a player built by a later
                    // command 1 starts the decoder handshake from scratch.
                    wrapper.mMediaFormat = null;
                    wrapper.mStopCodecOnInitialize = false;
                    wrapper.mDecoderInitialized = false;
                }

                // In both paths the audio player is freed at once, and mNeedAudio is cleared only
                // when an audio player existed.
                SimpleExoPlayer audioPlayer = wrapper.mAudioPlayer;
                if (audioPlayer != null) {
                    audioPlayer.release();
                    wrapper.mAudioPlayer = null;
                    wrapper.mNeedAudio = false;
                }

                return;
            }
            // Command 3 stops without releasing. The video player is rewound, paused and loses its
            // surface, the audio player is rewound and paused, and both players are kept for a
            // later command 1.
            case 3: {
                wrapper = wrapperMessage.wrapper;
                SimpleExoPlayer videoPlayer = wrapper.mVideoPlayer;
                if (videoPlayer != null) {
                    videoPlayer.setVideoSurfaceInternal(null, false);
                    wrapper.mVideoPlayer.seekToDefaultPosition();
                    wrapper.mVideoPlayer.setPlayWhenReady(false);
                    wrapper.mVideoPlayer.player.internalPlayer.handler.sendEmptyMessage(5);
                    Surface surface = wrapper.mSurface;
                    if (surface != null) {
                        surface.release();
                        wrapper.mSurface = null;
                    }
                }

                SimpleExoPlayer audioPlayer = wrapper.mAudioPlayer;
                if (audioPlayer != null) {
                    audioPlayer.setPlayWhenReady(false);
                    wrapper.mAudioPlayer.seekToDefaultPosition();
                    wrapper.mAudioPlayer.player.internalPlayer.handler.sendEmptyMessage(5);
                }

                return;
            }
            case 5: {
                wrapper = wrapperMessage.wrapper;
                SimpleExoPlayer videoPlayer = wrapper.mVideoPlayer;
                if (videoPlayer != null) {
                    videoPlayer.setPlayWhenReady(false);
                }

                SimpleExoPlayer audioPlayer = wrapper.mAudioPlayer;
                if (audioPlayer != null) {
                    audioPlayer.setPlayWhenReady(false);
                }

                return;
            }
            // Command 6 only resumes players that already exist, and the audio player resumes only
            // when audio is needed.
            case 6: {
                wrapper = wrapperMessage.wrapper;
                SimpleExoPlayer videoPlayer = wrapper.mVideoPlayer;
                if (videoPlayer != null) {
                    wrapper.mResumed = true;
                    videoPlayer.setPlayWhenReady(true);
                }

                if (wrapper.isNeedAudio()) {
                    SimpleExoPlayer audioPlayer = wrapper.mAudioPlayer;
                    if (audioPlayer != null) {
                        audioPlayer.setPlayWhenReady(true);
                    }
                }

                return;
            }
            // Only detaches; the Surface itself stays in mSurface until the next command 1 or a
            // release frees it.
            case 7: {
                SimpleExoPlayer videoPlayer = wrapperMessage.wrapper.mVideoPlayer;
                if (videoPlayer != null) {
                    videoPlayer.setVideoSurfaceInternal(null, false);
                }

                return;
            }
            // Any other code, 4 included, throws on the player thread.
            default:
                throw new IllegalArgumentException("Message doesn't supported " + what);
            }
        }
    }
}
