/*
 * Bridges ExoPlayer events to an encoder renderer: playback errors are only logged, and reaching
 * STATE_ENDED marks the renderer encoded and asks it to flush frames.
 */
package com.jalsanor.android.render_library.renderers.listeners;

import android.util.Log;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Player;
import com.jalsanor.android.render_library.renderers.encoders.RLEncoderRenderer;

public final class EncoderExoPlayerEventListener implements JalsaNorExoPlayerEventListener {

    private static final String TAG = "EncoderExoPlayerEventLi";

    public RLEncoderRenderer mEncoderRenderer;

    @Override
    public void onPlayerError(final ExoPlaybackException e) {
        Log.w(TAG, "PlaybackError " + e.getClass().getSimpleName() + " :" + e.getLocalizedMessage());
    }

    @Override
    public void onPlayerStateChanged(final int playbackState) {
        // mEncoded makes this run once; a later STATE_ENDED sees true and skips the flush.
        if (playbackState == Player.STATE_ENDED && !mEncoderRenderer.mEncoded) {
            mEncoderRenderer.mEncoded = true;
            mEncoderRenderer.maybeFlushFrames();
        }
    }

    @Override
    public void release() {
        // mEncoderRenderer must be set before any callback arrives; after release() it is null.
        mEncoderRenderer.release();
        mEncoderRenderer = null;
    }
}
