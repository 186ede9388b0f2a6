// Stand-in for com.google.android.exoplayer2.source.MediaSource (ExoPlayer 2): what a player plays.
// The stand-in player asks it for its file, its duration, its video format and whether it loops.
package com.google.android.exoplayer2.source;

import android.media.MediaFormat;
import android.net.Uri;

import java.io.IOException;

public interface MediaSource {
    Uri getUri();

    long getDurationUs() throws IOException;

    MediaFormat getVideoFormat();

    boolean isLooping();

    void releaseSource();
}
