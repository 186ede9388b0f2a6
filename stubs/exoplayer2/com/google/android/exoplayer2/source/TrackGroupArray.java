// Stand-in for com.google.android.exoplayer2.source.TrackGroupArray (ExoPlayer 2): the tracks a
// source exposes, as their formats.
package com.google.android.exoplayer2.source;

import android.media.MediaFormat;

public final class TrackGroupArray {
    public final MediaFormat[] formats;

    public TrackGroupArray(MediaFormat... formats) {
        this.formats = formats;
    }
}
