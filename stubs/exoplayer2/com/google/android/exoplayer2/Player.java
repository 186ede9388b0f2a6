// Stand-in for com.google.android.exoplayer2.Player (ExoPlayer 2, the old API of the app's fork):
// the playback states and the listener the render library registers.
package com.google.android.exoplayer2;

public interface Player {
    int STATE_IDLE = 1;
    int STATE_BUFFERING = 2;
    int STATE_READY = 3;
    int STATE_ENDED = 4;

    interface EventListener {
        void onPlayerError(ExoPlaybackException e);

        void onPlayerStateChanged(int playbackState);
    }
}
