// Stand-in for com.google.android.exoplayer2.ExoPlayerImpl (ExoPlayer 2): the player core with its
// renderers, listeners and internal player.
package com.google.android.exoplayer2;

import com.google.android.exoplayer2.mediacodec.MediaCodecRenderer;

import java.util.concurrent.CopyOnWriteArraySet;

public final class ExoPlayerImpl {
    public final MediaCodecRenderer[] renderers;
    public final CopyOnWriteArraySet<Player.EventListener> listeners = new CopyOnWriteArraySet<>();
    public final ExoPlayerImplInternal internalPlayer;

    public ExoPlayerImpl(MediaCodecRenderer[] renderers, SimpleExoPlayer owner) {
        this.renderers = renderers;
        this.internalPlayer = new ExoPlayerImplInternal(this, owner);
    }
}
