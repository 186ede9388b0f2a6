// Stand-in for com.google.android.exoplayer2.RenderersFactory in the form of the app's ExoPlayer
// fork: builds the renderers of a SimpleExoPlayer.
package com.google.android.exoplayer2;

import android.os.Handler;

public interface RenderersFactory {
    BaseRenderer[] createRenderers(Handler handler, SimpleExoPlayer.ComponentListener videoListener,
                                   SimpleExoPlayer.ComponentListener audioListener);
}
