// Stand-in for com.google.android.exoplayer2.audio.MediaCodecAudioRenderer (ExoPlayer 2): the audio
// renderer; it plays nothing.
package com.google.android.exoplayer2.audio;

import android.content.Context;
import android.os.Handler;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.mediacodec.MediaCodecRenderer;

/**
 * No audio is decoded or played here, unlike ExoPlayer's audio renderer.
 */
public class MediaCodecAudioRenderer extends MediaCodecRenderer {
    public static final int TRACK_TYPE_AUDIO = 1;

    public final Context context;

    public MediaCodecAudioRenderer(Context context, Handler eventHandler, SimpleExoPlayer.ComponentListener eventListener) {
        super(TRACK_TYPE_AUDIO, eventHandler, eventListener);
        this.context = context;
    }
}
