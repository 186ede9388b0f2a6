// Stand-in for com.google.android.exoplayer2.ExoPlayerImplInternal (ExoPlayer 2): a prepared
// source goes buffering -> ready, the playback clock runs while playWhenReady is set, the video
// renderer renders each decoded frame when the clock reaches it, and at the source's duration the
// player ends (a looping source starts again).
// Messages: 0 prepare, 1 play when ready, 2 clock tick, 3 seek to default, 4 playback parameters,
// 5 stop, 6 release.
package com.google.android.exoplayer2;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import com.google.android.exoplayer2.mediacodec.MediaCodecPool;
import com.google.android.exoplayer2.mediacodec.MediaCodecRenderer;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.video.MediaCodecVideoRenderer;

import java.io.IOException;

public final class ExoPlayerImplInternal implements Handler.Callback {
    private static final long TICK_MS = 10;

    public final Handler handler;
    private final ExoPlayerImpl player;
    private final SimpleExoPlayer owner;

    public MediaSource source;
    public int playbackState = Player.STATE_IDLE;
    public boolean playWhenReady;
    public PlaybackParameters playbackParameters = PlaybackParameters.DEFAULT;
    public long durationUs;
    public long positionUs;
    /** Playback time over every round of a looping source. */
    private long playedUs;
    private long lastTickMs;
    private boolean codecHeld;

    public ExoPlayerImplInternal(ExoPlayerImpl player, SimpleExoPlayer owner) {
        this.player = player;
        this.owner = owner;
        // ExoPlayer runs this on its own playback thread; here messages run on the calling
        // thread's looper, or the main one, blocking it during prepare and ticks.
        Looper looper = Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper();
        this.handler = new Handler(looper, this);
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                prepare((MediaSource) msg.obj);
                return true;
            case 1:
                playWhenReady = msg.arg1 != 0;
                lastTickMs = SystemClock.uptimeMillis();
                scheduleTick();
                return true;
            case 2:
                tick();
                return true;
            case 3:
                positionUs = 0;
                playedUs = 0;
                return true;
            case 4:
                playbackParameters = (PlaybackParameters) msg.obj;
                return true;
            case 5:
                stop();
                return true;
            case 6:
                // Release only stops and drops queued messages here; ExoPlayer also ends its
                // playback thread and waits for that.
                stop();
                handler.removeCallbacksAndMessages(null);
                return true;
        }
        return false;
    }

    private void prepare(MediaSource mediaSource) {
        source = mediaSource;
        positionUs = 0;
        playedUs = 0;
        setState(Player.STATE_BUFFERING);
        try {
            durationUs = mediaSource.getDurationUs();
            owner.onPrepared(mediaSource);
        } catch (IOException e) {
            setState(Player.STATE_IDLE);
            for (Player.EventListener listener : player.listeners) {
                listener.onPlayerError(new ExoPlaybackException(e));
            }
            return;
        }
        for (MediaCodecRenderer renderer : player.renderers) {
            if (renderer instanceof MediaCodecVideoRenderer && !codecHeld) {
                MediaCodecPool.getInstance().acquire();
                codecHeld = true;
            }
            renderer.codecStartedSuccessfully = true;
        }
        // Ready once the duration is read, with nothing buffered, unlike ExoPlayer, which waits
        // until its renderers have enough data.
        setState(Player.STATE_READY);
        lastTickMs = SystemClock.uptimeMillis();
        scheduleTick();
    }

    private void scheduleTick() {
        handler.removeMessages(2);
        if (playWhenReady && playbackState == Player.STATE_READY) {
            handler.sendEmptyMessageDelayed(2, TICK_MS);
        }
    }

    private void tick() {
        long now = SystemClock.uptimeMillis();
        if (playWhenReady && playbackState == Player.STATE_READY) {
            // Only speed moves this clock; pitch is ignored, while ExoPlayer applies it to audio.
            long elapsedUs = (long) ((now - lastTickMs) * 1000 * playbackParameters.speed);
            positionUs += elapsedUs;
            playedUs += elapsedUs;
            boolean looping = source != null && source.isLooping() && durationUs > 0;
            owner.renderVideo(looping ? playedUs : Math.min(playedUs, durationUs), durationUs, looping);
            if (positionUs >= durationUs) {
                if (source != null && source.isLooping() && durationUs > 0) {
                    positionUs %= durationUs;
                } else {
                    positionUs = durationUs;
                    setState(Player.STATE_ENDED);
                }
            }
        }
        lastTickMs = now;
        scheduleTick();
    }

    private void stop() {
        handler.removeMessages(2);
        owner.disableVideo();
        if (codecHeld) {
            MediaCodecPool.getInstance().release();
            codecHeld = false;
        }
        for (MediaCodecRenderer renderer : player.renderers) {
            renderer.codecStartedSuccessfully = false;
        }
        positionUs = 0;
        if (playbackState != Player.STATE_IDLE) {
            setState(Player.STATE_IDLE);
        }
    }

    private void setState(int state) {
        playbackState = state;
        for (Player.EventListener listener : player.listeners) {
            listener.onPlayerStateChanged(state);
        }
    }
}
