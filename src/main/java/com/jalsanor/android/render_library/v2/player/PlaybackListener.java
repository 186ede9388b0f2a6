/*
 * Callback interface with play, pause, end and float progress notifications.
 */
package com.jalsanor.android.render_library.v2.player;

public interface PlaybackListener {
    void onPlay();

    void onPause();

    void onEnded();

    void onPlayProgress(float progress);
}
