// Stand-in for the AudioRenderersFactory of the app's ExoPlayer fork: gives the player exactly one
// audio renderer.
package com.google.android.exoplayer2;

import android.content.Context;
import android.os.Handler;

import com.google.android.exoplayer2.audio.MediaCodecAudioRenderer;

public final class AudioRenderersFactory implements RenderersFactory {
    public final Context context;

    public AudioRenderersFactory(Context context) {
        this.context = context;
    }

    @Override
    public BaseRenderer[] createRenderers(Handler handler, SimpleExoPlayer.ComponentListener videoListener,
                                          SimpleExoPlayer.ComponentListener audioListener) {
        return new BaseRenderer[] {new MediaCodecAudioRenderer(context, handler, audioListener)};
    }
}
