package com.jalsanor.android.render_library.renderers.listeners;

import com.google.android.exoplayer2.ExoPlaybackException;

/**
 * The player callbacks used by the render library. release drops whatever the listener holds.
 */
public interface JalsaNorExoPlayerEventListener {

    void onPlayerError(ExoPlaybackException e);

    void onPlayerStateChanged(int playbackState);

    void release();
}
