// Stand-in for com.google.android.exoplayer2.Renderer (ExoPlayer 2): one track renderer.
package com.google.android.exoplayer2;

public interface Renderer {
    int getTrackType();
}
