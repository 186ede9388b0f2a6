package com.jalsanor.android.render_library.player.wrappers;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaFormat;
import android.net.Uri;
import android.os.HandlerThread;
import android.os.Looper;
import android.view.Surface;

import androidx.compose.ui.text.font.AndroidFontLoader;

import com.android.billingclient.api.zzec;
import com.cocosw.bottomsheet.BottomSheet$Builder;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.ExoPlayerImpl;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.extractor.mp4.Mp4Extractor;
import com.google.android.exoplayer2.mediacodec.MediaCodecPool$CodecOutOfLimitException;
import com.google.android.exoplayer2.mediacodec.MediaCodecPool$MediaCodecHolder;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.LoopingMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.util.Util;
import com.google.android.gms.internal.base.zao;
import com.google.android.play.core.splitinstall.zzbe;
import com.googlecode.mp4parser.h264.read.CAVLCReader;
import com.jalsanor.android.messages.directors.base.RLAVCDirector;
import com.jalsanor.android.render_library.player.selectors.AudioTrackSelector;
import com.jalsanor.android.render_library.renderers.listeners.JalsaNorExoPlayerEventListener;
import com.jalsanor.android.render_library.renderers.listeners.SimpleExoPlayerEventListener;

import java.io.File;
import java.util.Iterator;
import java.util.Objects;
import java.util.concurrent.LinkedBlockingQueue;

import okio.ByteString$Companion;

/**
 * Holds a video player and an optional separate audio player for one media file. Commands go to a
 * shared internal handler and callbacks to a shared main-looper handler.
 */
public class LoopedExoPlayerWrapper {

    public static zao sInternalHandler;
    public static zao sCallbackHandler;
    public final zzbe mVideoRenderersFactory;
    public final AndroidFontLoader mAudioRenderersFactory;
    public final PlaybackParameters mPlaybackParameters;
    public final zao mCallbackHandler;

    public final zao mInternalHandler;

    public final AudioTrackSelector mAudioTrackSelector;
    public final AudioTrackSelector mVideoTrackSelector;
    public SurfaceTexture mSurfaceTexture;
    public Surface mSurface;
    public MediaSource mSource;
    public MediaSource mAudioSource;
    public BottomSheet$Builder mVideoPlayer;
    public BottomSheet$Builder mAudioPlayer;
    public float mVolume;
    public boolean mDecoderInitialized;
    public boolean mNeedAudio;
    public boolean mResumed;
    public boolean mStopCodecOnInitialize;
    public File mMediaFile;

    public JalsaNorExoPlayerEventListener mEventListener;
    public RLAVCDirector mFirstFrameListener;

    public RLAVCDirector mMediaFormatChangedListener;

    public MediaFormat mMediaFormat;

    public LoopedExoPlayerWrapper(Context context, HandlerThread mPlayerHandlerThread) {
        mVolume = 1.0f;

        // Variant 1 drops audio, so the video player never decodes sound; the audio player's
        // selector below uses variant 0 to drop video.
        mVideoTrackSelector = new AudioTrackSelector(new ByteString$Companion(8), 1);
        mPlaybackParameters = new PlaybackParameters(1.0f);
        mVideoRenderersFactory = new zzbe(context);

        // Both handlers are process-wide singletons created lazily under the class lock. Only the
        // first wrapper's thread looper is used; later threads are ignored.
        synchronized (LoopedExoPlayerWrapper.class) {
            if (sCallbackHandler == null) {
                sCallbackHandler = new zao(Looper.getMainLooper(), 7, false);
            }
            mCallbackHandler = sCallbackHandler;
        }

        Looper looper = mPlayerHandlerThread.getLooper();
        synchronized (LoopedExoPlayerWrapper.class) {
            if (sInternalHandler == null) {
                // requireNonNull throws if that thread was never started, but only for the first
                // wrapper.
                sInternalHandler = new zao(Objects.requireNonNull(looper), 8, false);
            }
            mInternalHandler = sInternalHandler;
        }

        mAudioTrackSelector = new AudioTrackSelector(new ByteString$Companion(8), 0);
        mAudioRenderersFactory = new AndroidFontLoader(context, 1);

    }


    public MediaSource onCreateMediaSource(Uri uri) {
        zzec extractorsFactory = new zzec(8);
        int flags = Mp4Extractor.BRAND_QUICKTIME;
        // The source restarts at its end. The same method also builds the audio source in
        // prepareAudioPlayer.
        return new LoopingMediaSource(new ExtractorMediaSource(uri, extractorsFactory, this));
    }

    public boolean isNeedAudio() {
        return this.mNeedAudio;
    }

    public DefaultLoadControl onCreateLoadControl() {
        return new DefaultLoadControl(
                new CAVLCReader(),
                1500,
                3000,
                500L,
                1000L
        );
    }

    /**
     * null means remove this wrapper's own event listener. Nothing happens before the video player
     * exists.
     */
    public final void removeListener(JalsaNorExoPlayerEventListener eventListener) {
        if (eventListener == null) {
            eventListener = this.mEventListener;
        }

        if (this.mVideoPlayer == null) {
            return;
        }

        ((ExoPlayerImpl) this.mVideoPlayer.menu).listeners.remove(eventListener);
    }

    public final void play() {
        CAVLCReader safeCodecProxy = CAVLCReader.getInstance();
        Object object = safeCodecProxy.is;
        boolean codecAvailable = true;
        synchronized (object) {
            // Below SDK 24 the limit is never checked, so play always proceeds.
            if (Util.SDK_INT > 23 && safeCodecProxy.nextByte >= safeCodecProxy.curByte) {
                // At the limit a codec is available only if one was released more than 200 ms ago
                codecAvailable = false;
                Iterator iterator = ((LinkedBlockingQueue) safeCodecProxy.debugBits).iterator();
                while (iterator.hasNext()) {
                    MediaCodecPool$MediaCodecHolder holder = (MediaCodecPool$MediaCodecHolder) iterator.next();
                    // Math.abs also counts a backward clock jump as elapsed time.
                    if (Math.abs(System.currentTimeMillis() - holder.releaseTime) > 200) {
                        codecAvailable = true;
                        break;
                    }
                }
            }
        }
        // When refused, no play message is sent. Only a SimpleExoPlayerEventListener with a
        // rescheduler hears about it; otherwise the call is silently dropped.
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
        // Message 1 goes to the shared internal handler, so the start happens later on that
        // thread.
        mInternalHandler.obtainMessage(1, new ExoPlayerInternalHandler$WrapperMessage(this, false)).sendToTarget();
    }

    public final void setSurfaceTexture(SurfaceTexture surfaceTexture) {
        this.mSurfaceTexture = surfaceTexture;

        // Only clearing the texture posts message 7, and only once a video player exists; a
        // non-null texture is just stored.
        if (mVideoPlayer != null && this.mSurfaceTexture == null) {
            ExoPlayerInternalHandler$WrapperMessage message = new ExoPlayerInternalHandler$WrapperMessage(this, false);
            mInternalHandler.obtainMessage(7, message).sendToTarget();
        }
    }

    public final void setMediaFormatChangedListener(RLAVCDirector listener) {
        this.mMediaFormatChangedListener = listener;

        // If the format is already known, the new listener is notified at once through message 21,
        // which carries the current file.
        if (this.mMediaFormat != null) {
            BaseExoPlayerWrapper$CallbackMessage callbackMessage =
                    new BaseExoPlayerWrapper$CallbackMessage(this, 0L, this.mMediaFormat, this.mMediaFile);
            this.mCallbackHandler.obtainMessage(21, callbackMessage).sendToTarget();
        }
    }

    /**
     * This matches equals: both depend only on mMediaFile. Changing the file while the wrapper
     * sits in a hashed collection breaks lookups.
     */
    public @Override
    final int hashCode() {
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
     * Release is asynchronous; message 2 is only queued here.
     */
    public final void release(boolean spm) {
        ExoPlayerInternalHandler$WrapperMessage message = new ExoPlayerInternalHandler$WrapperMessage(this, spm);
        mInternalHandler.obtainMessage(2, message).sendToTarget();
    }

    public final void prepareAudioPlayer() {
        if (!this.isNeedAudio()) {
            return;
        }

        // With no media file, mAudioSource keeps its previous value.
        if (this.mMediaFile != null) {
            Uri uri = Uri.fromFile(this.mMediaFile);
            this.mAudioSource = this.onCreateMediaSource(uri);
        }

        // Any earlier audio player is released before a new one replaces it.
        if (this.mAudioPlayer != null) {
            this.mAudioPlayer.release();
            this.mAudioPlayer = null;
        }

        DefaultLoadControl defaultLoadControl = this.onCreateLoadControl();
        this.mAudioPlayer = new BottomSheet$Builder
                (this.mAudioRenderersFactory, this.mAudioTrackSelector, defaultLoadControl);
        PlaybackParameters playbackParameters = this.mPlaybackParameters;
        if (playbackParameters == null) {
            playbackParameters = PlaybackParameters.DEFAULT;
        }

        ((ExoPlayerImpl) this.mAudioPlayer.menu).internalPlayer.handler.obtainMessage(4, playbackParameters).sendToTarget();

    }

}
