// Stand-in for com.google.android.exoplayer2.SimpleExoPlayer in the form of the app's ExoPlayer
// fork: a player with a video surface, a volume and a video listener that hears of the decoder,
// the video format and the first rendered frame. It decodes nothing (see ExoPlayerImplInternal):
// each frame it shows on the video surface is blank.
package com.google.android.exoplayer2;

import android.media.MediaFormat;
import android.os.Handler;
import android.view.Surface;

import com.google.android.exoplayer2.mediacodec.MediaCodecRenderer;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.video.MediaCodecVideoRenderer;

public class SimpleExoPlayer {
    public interface VideoListener {
        void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio);

        void onRenderedFirstFrame(long durationUs);

        void onFormatChanged(MediaFormat format);

        void onVideoDecoderInitialized(String decoderName, long initializedTimestampMs, long initializationDurationMs);

        void onDroppedFrames(int count, long elapsedMs);
    }

    /** Receives the renderers' events and passes them to the player's video listener. */
    public final class ComponentListener {
        public void onRenderedFirstFrame(long durationUs) {
            if (listener != null) {
                listener.onRenderedFirstFrame(durationUs);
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

    public final void setVideoSurfaceInternal(Surface surface, boolean ownsSurface) {
        this.surface = surface;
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
     * reports its decoder, the source's video format and the first frame.
     */
    final void onPrepared(MediaSource source) {
        for (MediaCodecRenderer renderer : player.renderers) {
            if (renderer instanceof MediaCodecVideoRenderer && surface != null && listener != null) {
                long now = System.currentTimeMillis();
                listener.onVideoDecoderInitialized("video/avc", now, 0);
                MediaFormat format = source.getVideoFormat();
                if (format != null) {
                    listener.onVideoSizeChanged(format.getInteger(MediaFormat.KEY_WIDTH),
                            format.getInteger(MediaFormat.KEY_HEIGHT), 0, 1f);
                    listener.onFormatChanged(format);
                }
                renderFrame();
                componentListener.onRenderedFirstFrame(player.internalPlayer.positionUs);
            }
        }
    }

    /** Shows one blank frame on the video surface, as a decoder releasing an output buffer to it. */
    final void renderFrame() {
        Surface target = surface;
        if (target != null && target.isValid()) {
            target.unlockCanvasAndPost(target.lockCanvas(null));
        }
    }
}
