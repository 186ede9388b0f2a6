/*
 * Player event listener limited to the error and state-change callbacks, plus release() for
 * dropping held references.
 */
package com.jalsanor.android.render_library.renderers.listeners;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Player;

public interface JalsaNorExoPlayerEventListener extends Player.EventListener {

    @Override
    void onPlayerError(ExoPlaybackException e);

    @Override
    void onPlayerStateChanged(int playbackState);

    void release();
}
