// Stand-in for com.google.android.exoplayer2.mediacodec.MediaCodecRenderer (the app's ExoPlayer
// fork): a renderer that would drive a MediaCodec. No codec is opened here; codecStartedSuccessfully
// turns true once the player is prepared.
package com.google.android.exoplayer2.mediacodec;

import android.media.MediaCodec;
import android.os.Handler;

import com.google.android.exoplayer2.BaseRenderer;
import com.google.android.exoplayer2.SimpleExoPlayer;

public abstract class MediaCodecRenderer extends BaseRenderer {
    public final Handler eventHandler;
    public final SimpleExoPlayer.ComponentListener eventListener;
    public MediaCodec codec;
    public boolean codecStartedSuccessfully;

    public MediaCodecRenderer(int trackType, Handler eventHandler, SimpleExoPlayer.ComponentListener eventListener) {
        super(trackType);
        this.eventHandler = eventHandler;
        this.eventListener = eventListener;
    }

    public final MediaCodec getCodec() {
        return codec;
    }

    public final boolean isCodecStartedSuccessfully() {
        return codecStartedSuccessfully;
    }
}
