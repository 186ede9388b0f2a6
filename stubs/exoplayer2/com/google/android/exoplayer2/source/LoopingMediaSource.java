// Stand-in for com.google.android.exoplayer2.source.LoopingMediaSource (ExoPlayer 2): plays the
// wrapped source over and over, so it never ends.
package com.google.android.exoplayer2.source;

import android.media.MediaFormat;
import android.net.Uri;

import java.io.IOException;

/**
 * Only the loop-forever form is imitated; ExoPlayer's LoopingMediaSource can also take a loop
 * count.
 */
public final class LoopingMediaSource implements MediaSource {
    public final MediaSource childSource;

    public LoopingMediaSource(MediaSource childSource) {
        this.childSource = childSource;
    }

    @Override
    public Uri getUri() {
        return childSource.getUri();
    }

    @Override
    public long getDurationUs() throws IOException {
        return childSource.getDurationUs();
    }

    @Override
    public MediaFormat getVideoFormat() {
        return childSource.getVideoFormat();
    }

    @Override
    public boolean isLooping() {
        return true;
    }

    @Override
    public void releaseSource() {
        childSource.releaseSource();
    }
}
