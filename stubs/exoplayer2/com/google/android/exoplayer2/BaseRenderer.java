// Stand-in for com.google.android.exoplayer2.BaseRenderer (ExoPlayer 2): base of the renderers.
package com.google.android.exoplayer2;

public abstract class BaseRenderer implements Renderer {
    public final int trackType;

    public BaseRenderer(int trackType) {
        this.trackType = trackType;
    }

    @Override
    public final int getTrackType() {
        return trackType;
    }
}
