// Stand-in for com.google.android.exoplayer2.SimpleExoPlayer in the form of the app's ExoPlayer
// fork: a player with a video surface, a volume and a video listener that hears of the decoder,
// the video format and the first rendered frame (with its timestamp in nanoseconds). Its video
// renderer decodes onto the surface with the device's decoder (MediaCodecVideoRenderer).
package com.google.android.exoplayer2;

import android.media.MediaFormat;
import android.os.Handler;
import android.view.Surface;

import java.io.IOException;

import com.google.android.exoplayer2.mediacodec.MediaCodecRenderer;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.video.MediaCodecVideoRenderer;

public class SimpleExoPlayer {
    public interface VideoListener {
        void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio);

        void onRenderedFirstFrame(long firstFrameTimeNs);

        void onFormatChanged(MediaFormat format);

        void onVideoDecoderInitialized(String decoderName, long initializedTimestampMs, long initializationDurationMs);

        void onDroppedFrames(int count, long elapsedMs);
    }

    /** Receives the renderers' events and passes them to the player's video listener. */
    public final class ComponentListener {
        public void onRenderedFirstFrame(long firstFrameTimeNs) {
            if (listener != null) {
                listener.onRenderedFirstFrame(firstFrameTimeNs);
            }
        }
    }

    public final ExoPlayerImpl player;
    public final TrackSelector trackSelector;
    public final LoadControl loadControl;
    public final ComponentListener componentListener = new ComponentListener();
    public VideoListener listener;
    public Surface surface;
    public float volume = 1f;
    private boolean firstFrameRendered;

    public SimpleExoPlayer(RenderersFactory renderersFactory, TrackSelector trackSelector, LoadControl loadControl) {
        this.trackSelector = trackSelector;
        this.loadControl = loadControl;
        BaseRenderer[] created = renderersFactory.createRenderers(new Handler(), componentListener, componentListener);
        MediaCodecRenderer[] renderers = new MediaCodecRenderer[created.length];
        for (int i = 0; i < created.length; i++) {
            renderers[i] = (MediaCodecRenderer) created[i];
        }
        this.player = new ExoPlayerImpl(renderers, this);
    }

    /** Without a surface the video renderer stops decoding; a new one takes effect at the next prepare. */
    public final void setVideoSurfaceInternal(Surface surface, boolean ownsSurface) {
        this.surface = surface;
        if (surface == null) {
            player.internalPlayer.handler.post(this::disableVideo);
        }
    }

    /** Playback position in milliseconds. */
    public final long getCurrentPosition() {
        return player.internalPlayer.positionUs / 1000;
    }

    public final void setVolume(float volume) {
        this.volume = volume;
    }

    public final void prepare(MediaSource source) {
        player.internalPlayer.handler.obtainMessage(0, source).sendToTarget();
    }

    public final void setPlayWhenReady(boolean playWhenReady) {
        player.internalPlayer.handler.obtainMessage(1, playWhenReady ? 1 : 0, 0).sendToTarget();
    }

    public final void seekToDefaultPosition() {
        player.internalPlayer.handler.sendEmptyMessage(3);
    }

    public final void release() {
        player.internalPlayer.handler.sendEmptyMessage(6);
    }

    /**
     * Called by the internal player once the source is prepared: a video renderer with a surface
     * opens its decoder and reports it and the video size; the decoder's output format follows
     * when the decoder gives it (renderVideo).
     */
    final void onPrepared(MediaSource source) throws IOException {
        for (MediaCodecRenderer renderer : player.renderers) {
            if (renderer instanceof MediaCodecVideoRenderer && surface != null) {
                MediaFormat format = ((MediaCodecVideoRenderer) renderer).enable(source.getUri(), surface);
                firstFrameRendered = false;
                if (listener != null && format != null) {
                    listener.onVideoDecoderInitialized(format.getString(MediaFormat.KEY_MIME), System.currentTimeMillis(), 0);
                    listener.onVideoSizeChanged(format.getInteger(MediaFormat.KEY_WIDTH),
                            format.getInteger(MediaFormat.KEY_HEIGHT), 0, 1f);
                }
            }
        }
    }

    /** Renders the video frame due at playedUs, if any; the first one is reported first. */
    final void renderVideo(long playedUs, long durationUs, boolean looping) {
        for (MediaCodecRenderer renderer : player.renderers) {
            if (renderer instanceof MediaCodecVideoRenderer && surface != null) {
                MediaCodecVideoRenderer video = (MediaCodecVideoRenderer) renderer;
                long timeNs = video.dueFrame(playedUs, durationUs, looping);
                MediaFormat outputFormat = video.takeOutputFormat();
                if (outputFormat != null && listener != null) {
                    listener.onFormatChanged(outputFormat);
                }
                if (timeNs >= 0) {
                    if (!firstFrameRendered) {
                        firstFrameRendered = true;
                        componentListener.onRenderedFirstFrame(timeNs);
                    }
                    video.renderFrame();
                }
            }
        }
    }

    /** Closes the video renderers' decoders. */
    final void disableVideo() {
        for (MediaCodecRenderer renderer : player.renderers) {
            if (renderer instanceof MediaCodecVideoRenderer) {
                ((MediaCodecVideoRenderer) renderer).disable();
            }
        }
    }
}
