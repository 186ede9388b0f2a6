/*
 * Wraps a SimpleExoPlayer that plays one local media file into a SurfaceTexture, splitting each
 * operation into a public request and a worker step. play, stop, release and the pause/resume pair
 * only post messages carrying this wrapper to a handler shared by every instance, while
 * onInitPlayerInternal builds the source and player, onStartPlayerInternal attaches a fresh
 * Surface and starts playback, and onStop and onRelease tear it down. Player callbacks for the
 * first rendered frame and format changes are posted to a second shared handler on the main
 * looper, which records the format and forwards both to the registered listeners. Releasing is
 * deferred until the video decoder reports it is initialized, through two flags shared by
 * onRelease and onVideoDecoderInitialized.
 */
package com.jalsanor.android.render_library.player.wrappers;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaExtractor;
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
import com.google.android.exoplayer2.mediacodec.MediaCodecPool;
import com.google.android.exoplayer2.mediacodec.MediaCodecRenderer;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.trackselection.FixedTrackSelection;
import com.jalsanor.android.render_library.player.selectors.VideoTrackSelector;
import com.jalsanor.android.render_library.player.wrappers.ExoPlayerInternalHandler.WrapperMessage;
import com.jalsanor.android.render_library.renderers.listeners.SimpleExoPlayerEventListener;

import java.io.File;
import java.io.IOException;
import java.util.Objects;

public abstract class BaseExoPlayerWrapper implements ExtractorMediaSource.EventListener,
    SimpleExoPlayer.VideoListener {

  // message codes for the internal handler
  private static final int ON_START_PLAYER = 1;
  private static final int ON_RELEASE_PLAYER = 2;
  private static final int ON_STOP_PLAYER = 3;
  private static final int ON_PAUSE_WITH_PROGRESS_KEEP = 5;
  private static final int ON_RESUME_WITH_PROGRESS_KEEP = 6;

  // message codes for the callback handler
  private static final int ON_FIRST_FRAME = 20;
  private static final int ON_FORMAT_CHANGED = 21;

  /**
   * Shared by every wrapper and created on first use under the class lock; it runs on the main
   * looper, so first-frame and format listeners are called on the UI thread.
   */
  public static CallbackHandler sCallbackHandler;

  /**
   * Shared by every wrapper and created from the looper of the first HandlerThread passed to any
   * constructor; the threads passed to later constructors are then ignored.
   */
  public static ExoPlayerInternalHandler sInternalHandler;

  public final VideoTrackSelector mVideoTrackSelector;
  /**
   * Speed 1 and pitch 1 by default; pushed to the player in onInitPlayerInternal each time it
   * runs, the reused player included.
   */
  public PlaybackParameters mPlaybackParameters;
  public final RenderersFactory mVideoRenderersFactory;
  public final Handler mInternalHandler;
  public final Handler mCallbackHandler;

  public Context mContext;

  public ExoPlayer.EventListener mEventListener;
  public FirstFrameListener mFirstFrameListener;
  public MediaFormatChangedListener mMediaFormatChangedListener;
  public MediaSource mSource;
  /**
   * Created once in onInitPlayerInternal and reused; set back to null only by onRelease and
   * onLoadError, and most methods treat null as nothing to do.
   */
  public SimpleExoPlayer mVideoPlayer;
  public SurfaceTexture mSurfaceTexture;
  /**
   * Wraps mSurfaceTexture; replaced on each start and released by onStartPlayerInternal, onStop
   * and onRelease.
   */
  public Surface mSurface;
  /**
   * Last format handled on the main thread; replayed to a newly set format listener and cleared by
   * a full release.
   */
  public MediaFormat mMediaFormat;
  public File mMediaFile;
  public String mAdditionalInfo;

  /**
   * Set when playback is resumed with progress kept and cleared at the next start.
   */
  public boolean mResumed;
  public float mVolume = 1.0f;
  /**
   * Set by onRelease while the decoder is not yet initialized, so that onVideoDecoderInitialized
   * posts the release again.
   */
  public boolean mStopCodecOnInitialize;
  /**
   * Set by onVideoDecoderInitialized and cleared when a full release runs.
   */
  public boolean mDecoderInitialized;
  public boolean mNeedAudio;

  public BaseExoPlayerWrapper(Context context, HandlerThread thread) {
    mContext = context;
    // FixedTrackSelection picks one track per group, and this selector returns no audio selection
    // at all.
    mVideoTrackSelector = new VideoTrackSelector(new FixedTrackSelection.Factory());
    mPlaybackParameters = new PlaybackParameters(1f, 1f);
    mVideoRenderersFactory = new VideoRenderersFactory(context);
    // Both handlers are the static shared ones, so every wrapper posts to the same two queues.
    mCallbackHandler = getCallbackHandler();
    mInternalHandler = getInternalHandler(thread.getLooper());
  }

  public static Handler getInternalHandler(Looper looper) {
    synchronized (BaseExoPlayerWrapper.class) {
      if (sInternalHandler == null) {
        sInternalHandler = new ExoPlayerInternalHandler(looper);
      }
      return sInternalHandler;
    }
  }

  public static Handler getCallbackHandler() {
    synchronized (BaseExoPlayerWrapper.class) {
      if (sCallbackHandler == null) {
        sCallbackHandler = new CallbackHandler(Looper.getMainLooper());
      }
      return sCallbackHandler;
    }
  }

  /**
   * @return file which will be used as video data source
   */
  public final File getMediaFile() {
    return mMediaFile;
  }

  /**
   * Video file which will be used as video data source
   * @param file data source
   */
  public final void setMediaFile(File file) {
    mMediaFile = file;
  }


  public boolean isNeedAudio() {
    return mNeedAudio;
  }

  public void setNeedAudio(boolean needAudio) {
    mNeedAudio = needAudio;
  }

  public final String getAdditionalInfo() {
    return mAdditionalInfo;
  }

  public final void setAdditionalInfo(String additionalInfo) {
    mAdditionalInfo = additionalInfo;
  }

  public final void setSurfaceTexture(SurfaceTexture surfaceTexture) {
    mSurfaceTexture = surfaceTexture;
    // Only a null texture acts at once, by clearing the player's surface; a new texture is
    // attached at the next onStartPlayerInternal.
    if (mVideoPlayer != null && mSurfaceTexture == null) {
      mVideoPlayer.clearVideoSurface();
    }
  }

  /**
   * Sets playback volume
   *
   * @param volume volume level, value is in the range from {@code 0.0f} to {@code 1.0f}
   */
  public void setVolume(float volume) {
    // Stored so onStartPlayerInternal applies it again to a player created later.
    mVolume = volume;
    if (mVideoPlayer != null) {
      mVideoPlayer.setVolume(volume);
    }
  }

  /**
   * Gets current playback position in milliseconds
   *
   * @return the current playback position, or {@code -1} if there is no player yet
   */
  public final long getCurrentTime() {
    if (mVideoPlayer == null) {
      return -1L;
    }
    return mVideoPlayer.getCurrentPosition();
  }

  /**
   * Is safe for {@link BaseExoPlayerWrapper#release()} decoder
   *
   * @return {@code true} safe for release codec, else {@code false}
   */
  public final boolean isSafeForRelease() {
    // No player, no renderer or no codec means there is nothing to free, so it counts as safe;
    // otherwise the answer is whether the codec started successfully.
    if (mVideoPlayer == null) {
      return true;
    }

    MediaCodecRenderer videoRenderer = mVideoPlayer.getVideoRenderer();
    if (videoRenderer == null) {
      return true;
    }

    if (videoRenderer.getCodec() == null) {
      return true;
    }

    return videoRenderer.isCodecStartedSuccessfully();
  }

  public final void setFirstFrameListener(FirstFrameListener firstFrameListener) {
    mFirstFrameListener = firstFrameListener;
  }

  /**
   * Sets listener which will get delivered new media format
   *
   * @param listener to be used as delivery result
   */
  public final void setMediaFormatChangedListener(MediaFormatChangedListener listener) {
    mMediaFormatChangedListener = listener;
    // Replays the last known format through the main-looper handler, so a listener set after the
    // format arrived still receives it.
    if (mMediaFormat != null) {
      Message message = mCallbackHandler.obtainMessage(
          ON_FORMAT_CHANGED, new CallbackMessage(this, 0L, mMediaFormat));
      message.sendToTarget();
    }
  }

  /**
   * Sets event listener for receiving details of events of exoPlayer
   *
   * @param eventListener to be used as consumer of details of player
   */
  public final void setListener(ExoPlayer.EventListener eventListener) {
    mEventListener = eventListener;
    // Without a player the listener is only stored; onInitPlayerInternal adds it when the player
    // is created.
    if (mVideoPlayer == null) {
      return;
    }

    mVideoPlayer.addListener(eventListener);
  }

  /**
   * Removes event listener for receiving details of events
   *
   * @param eventListener to be removed
   */
  public final void removeListener(ExoPlayer.EventListener eventListener) {
    // A null argument falls back to the listener stored by setListener; the stored reference
    // itself is kept.
    if (eventListener == null) {
      eventListener = mEventListener;
    }

    if (mVideoPlayer == null) {
      return;
    }

    mVideoPlayer.removeListener(eventListener);
  }

  public final void play() {
    MediaCodecPool mediaCodecPool = MediaCodecPool.getInstance();
    // The start is posted only while the shared codec pool has a free codec; otherwise nothing is
    // posted and a SimpleExoPlayerEventListener, if set, gets a CodecOutOfLimitException instead.
    if (mediaCodecPool.hasFreeCodecs()) {
      Message msg = mInternalHandler.obtainMessage(ON_START_PLAYER, new WrapperMessage(this));
      msg.sendToTarget();
    } else {
      if (mEventListener != null && mEventListener instanceof SimpleExoPlayerEventListener) {
        SimpleExoPlayerEventListener playerEventListener =
            (SimpleExoPlayerEventListener) mEventListener;
        playerEventListener
            .onPlayerError(new MediaCodecPool.CodecOutOfLimitException());
      }
    }
  }

  public final void release() {
    Message msg = mInternalHandler.obtainMessage(ON_RELEASE_PLAYER, new WrapperMessage(this));
    msg.sendToTarget();
  }

  public final void stop() {
    Message msg = mInternalHandler.obtainMessage(ON_STOP_PLAYER, new WrapperMessage(this));
    msg.sendToTarget();
  }

  public final void pauseWithProgressKeep() {
    // Drops a queued resume so the latest pause or resume request wins; for example, pause then
    // resume before the handler runs leaves only the resume. resumeWithProgressKeep does the
    // reverse.
    mInternalHandler.removeMessages(ON_RESUME_WITH_PROGRESS_KEEP);
    final Message msg =
        mInternalHandler.obtainMessage(ON_PAUSE_WITH_PROGRESS_KEEP, new WrapperMessage(this));
    msg.sendToTarget();
  }

  public final void resumeWithProgressKeep() {
    mInternalHandler.removeMessages(ON_PAUSE_WITH_PROGRESS_KEEP);
    final Message msg =
        mInternalHandler.obtainMessage(ON_RESUME_WITH_PROGRESS_KEEP, new WrapperMessage(this));
    msg.sendToTarget();
  }

  public abstract MediaSource onCreateMediaSource(Uri fileUri);

  public void onInitPlayerInternal() {
    File file = getMediaFile();
    // Without a media file nothing is built and the player stays as it was.
    if (file == null) {
      return;
    }

    // A new source is built on every call, while an existing player is reused.
    mSource = onCreateMediaSource(Uri.fromFile(file));

    if (mVideoPlayer == null) {
      mVideoPlayer = ExoPlayerFactory.newSimpleInstance(mVideoRenderersFactory, mVideoTrackSelector);
    }

    // Video listener, speed and event listener are applied on every call, so a reused player also
    // gets the current values.
    mVideoPlayer.setVideoListener(this);
    mVideoPlayer.setPlaybackParameters(mPlaybackParameters);

    if (mEventListener != null) {
      mVideoPlayer.addListener(mEventListener);
    }
  }

  public void onStartPlayerInternal() {
    // Locks the class monitor, the same one guarding creation of the shared handlers.
    synchronized (BaseExoPlayerWrapper.class) {
      Log.d("ExoPlayerWrapper", "mSurfaceTexture: [" + mSurfaceTexture + "] "
          + "mFile: [" + getMediaFile() + "] "
          + "mVideoPlayer: [" + mVideoPlayer + "]");
      // Starting needs a texture, a file and a player from onInitPlayerInternal; if any is missing
      // the call does nothing.
      if (mSurfaceTexture == null) {
        return;
      }

      // check the source file
      if (getMediaFile() == null) {
        return;
      }

      //check if mVideoPlayer has been released
      if (mVideoPlayer == null) {
        return;
      }

      if (mResumed) {
        mResumed = false;
      }

      // The previous Surface is detached and released before a new one wraps the current texture,
      // which is where a texture given to setSurfaceTexture takes effect.
      if (mSurface != null) {
        mVideoPlayer.clearVideoSurface(mSurface);
        mSurface.release();
      }
      mSurface = new Surface(mSurfaceTexture);
      mVideoPlayer.setVideoSurface(mSurface);
      mVideoPlayer.setVolume(mVolume);

      // Prepares the source built in onInitPlayerInternal; playWhenReady then starts playback once
      // it is ready.
      mVideoPlayer.prepare(mSource);
      mVideoPlayer.setPlayWhenReady(true);
    }
  }

  public void onResumeWithProgressKeep() {
    if (mVideoPlayer == null) {
      return;
    }

    // resume with progress keeping
    mResumed = true;
    // Only playWhenReady changes, so the player keeps its position; no surface or source is
    // rebuilt.
    mVideoPlayer.setPlayWhenReady(true);
  }

  public void onPauseWithProgressKeep() {
    if (mVideoPlayer == null) {
      return;
    }

    // Pausing this way keeps position, decoder and surface, so onResumeWithProgressKeep continues
    // from here.
    mVideoPlayer.setPlayWhenReady(false);
  }

  public void onStop() {
    if (mVideoPlayer != null) {
      mVideoPlayer.clearVideoSurface();
      // Rewinds to the default position before stopping; the player object is kept, so a later
      // start prepares it again from the beginning.
      mVideoPlayer.seekToDefaultPosition();
      mVideoPlayer.setPlayWhenReady(false);
      mVideoPlayer.stop();

      if (mSurface != null) {
        mSurface.release();
        mSurface = null;
      }
    }
  }

  public void onRelease() {
    // Set before the check so a decoder that finishes initializing later finds the pending
    // release.
    mStopCodecOnInitialize = true;
    if (!mDecoderInitialized) {
      // release can be called before the decoder is initialized.
      // The codec can't be freed at this moment, so only the surface is released here;
      // onVideoDecoderInitialized posts the release again once the decoder is ready
      if (mVideoPlayer != null) {
        mVideoPlayer.clearVideoSurface();
      }
      if (mSurface != null) {
        mSurface.release();
        mSurface = null;
      }
      return;
    }
    // Decoder is ready: both flags reset and player, surface and source are freed, so a later
    // start must first go through onInitPlayerInternal to get a player.
    mStopCodecOnInitialize = false;
    mDecoderInitialized = false;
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
    // Cleared so a format listener set later is not handed the format of released media.
    mMediaFormat = null;
  }

  @Override
  public void onLoadError(IOException error) {
    // A load error drops the player, but the source and surface stay until onStop or onRelease.
    if (mVideoPlayer == null) {
      return;
    }
    mVideoPlayer.release();
    mVideoPlayer = null;
  }

  @Override
  public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees,
      float pixelWidthHeightRatio) {

  }

  @Override
  public void onRenderedFirstFrame(long durationUs) {
    // durationUs travels in the CallbackMessage field mFirstFrameMillis and reaches the
    // first-frame listener on the main thread.
    Message message = mCallbackHandler.obtainMessage(ON_FIRST_FRAME,
        new CallbackMessage(this, durationUs, null));
    message.sendToTarget();
  }

  @Override
  public void onFormatChanged(MediaFormat format) {
    // The zero time is unused here; the main-thread handler adjusts the width, stores the format
    // and notifies the listener.
    Message message = mCallbackHandler.obtainMessage(ON_FORMAT_CHANGED,
        new CallbackMessage(this, 0L, format));
    message.sendToTarget();
  }

  @Override
  public void onVideoDecoderInitialized(String decoderName, long initializedTimestampMs,
      long initializationDurationMs) {
    // Readiness is recorded first, so any release requested from now on runs at once instead of
    // being deferred.
    mDecoderInitialized = true;
    if (mStopCodecOnInitialize) {
      mStopCodecOnInitialize = false;
      mInternalHandler.obtainMessage(ON_RELEASE_PLAYER, new WrapperMessage(this)).sendToTarget();
    }
  }

  @Override
  public void onDroppedFrames(int count, long elapsedMs) {

  }

  @Override
  public boolean equals(Object obj) {
    // Equality uses only the media file, so two wrappers on the same file, or both without one,
    // count as equal in sets and lists.
    if (this == obj) {
      return true;
    }

    if (!(obj instanceof BaseExoPlayerWrapper)) {
      return false;
    }

    BaseExoPlayerWrapper wrapper = (BaseExoPlayerWrapper) obj;

    return Objects.equals(mMediaFile, wrapper.mMediaFile);
  }

  @Override
  public int hashCode() {
    // Matches equals: every wrapper without a file hashes to 0.
    if (mMediaFile != null) {
      return mMediaFile.hashCode();
    }

    return 0;
  }

  public final void notifyOnRenderedFirstFrame(long timeUsec) {
    if (mFirstFrameListener != null) {
      mFirstFrameListener.onFirstFrame(timeUsec);
    }
  }

  public final void notifyOnFormatChanged(MediaFormat format) {
    if (mMediaFormatChangedListener != null) {
      mMediaFormatChangedListener.onMediaFormatChanged(format);
    }
  }

  public interface FirstFrameListener {

    void onFirstFrame(long timeUsec);
  }

  public interface MediaFormatChangedListener {

    void onMediaFormatChanged(MediaFormat mediaFormat);
  }

  /**
   * Runs on the main looper; each message carries a CallbackMessage naming the wrapper to update.
   */
  public static class CallbackHandler extends Handler {

    public CallbackHandler(Looper looper) {
      super(looper);
    }

    /**
     * The format passed in must contain KEY_WIDTH, since MediaFormat.getInteger throws when a key
     * is missing.
     */
    public final void checkGifSize(String filePath, MediaFormat format) {
      // If the file's video track has a frame rate below 24, its width replaces the format's width
      MediaExtractor extractor = new MediaExtractor();
      try {
        extractor.setDataSource(filePath);
        int extractorCount = extractor.getTrackCount();
        int correctWidth = format.getInteger(MediaFormat.KEY_WIDTH);
        int frameRate = 24;
        // When several video tracks exist, the last one decides both the width and the frame rate.
        for (int i = 0; i < extractorCount; i++) {
          MediaFormat mediaFormat = extractor.getTrackFormat(i);
          String mimeType = mediaFormat.getString(MediaFormat.KEY_MIME);
          // Substring match, so any video MIME type such as video/avc counts.
          if (mimeType.contains("video")) {
            correctWidth = mediaFormat.getInteger(MediaFormat.KEY_WIDTH);
            if (mediaFormat.containsKey(MediaFormat.KEY_FRAME_RATE)) {
              frameRate = mediaFormat.getInteger(MediaFormat.KEY_FRAME_RATE);
            }
          }
        }
        // Frame rate stays 24 when the track has no rate key, leaving the format unchanged; a 15
        // fps video track of width 320 with a format width of 640 sets the format width to 320.
        if (frameRate < 24) {
          format.setInteger(MediaFormat.KEY_WIDTH, correctWidth);
        }
      } catch (IOException e) {
        // A failed read leaves the format untouched, and the finally block releases the extractor
        // on every path.
        Log.e("ExoPlayerWrapper", "Unable to extract media information");
      } finally {
        extractor.release();
      }
    }

    @Override
    public void handleMessage(Message msg) {
      // Both message codes carry a CallbackMessage, cast here before the switch.
      CallbackMessage message = (CallbackMessage) msg.obj;

      switch (msg.what) {
      case ON_FIRST_FRAME:
        message.mWrapper.notifyOnRenderedFirstFrame(message.mFirstFrameMillis);
        break;
      case ON_FORMAT_CHANGED:
        // String.valueOf of the File gives its path; the width is adjusted before the format is
        // stored and passed on, so both see the adjusted value.
        checkGifSize(String.valueOf(message.mWrapper.getMediaFile()), message.mFormat);
        message.mWrapper.mMediaFormat = message.mFormat;
        message.mWrapper.notifyOnFormatChanged(message.mFormat);
        break;
      }
    }
  }

  /**
   * Carries the wrapper plus either a time or a format; the other field is 0 or null.
   */
  public static class CallbackMessage {

    public final BaseExoPlayerWrapper mWrapper;
    public final MediaFormat mFormat;
    public final long mFirstFrameMillis;

    public CallbackMessage(BaseExoPlayerWrapper wrapper, long firstFrameMillis, MediaFormat format) {
      mWrapper = wrapper;
      mFirstFrameMillis = firstFrameMillis;
      mFormat = format;
    }
  }
}
