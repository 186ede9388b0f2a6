// Stand-in for com.google.android.exoplayer2.video.MediaCodecVideoRenderer (ExoPlayer 2): the
// video renderer; it decodes nothing.
package com.google.android.exoplayer2.video;

import android.content.Context;
import android.os.Handler;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.mediacodec.MediaCodecRenderer;

public class MediaCodecVideoRenderer extends MediaCodecRenderer {
    public static final int TRACK_TYPE_VIDEO = 2;

    public final Context context;

    public MediaCodecVideoRenderer(Context context, Handler eventHandler, SimpleExoPlayer.ComponentListener eventListener) {
        super(TRACK_TYPE_VIDEO, eventHandler, eventListener);
        this.context = context;
    }
}
