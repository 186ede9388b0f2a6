/*
 * Pairs a MediaCodec with a release time, ordering holders earliest release first.
 */
package com.google.android.exoplayer2.mediacodec;

import android.media.MediaCodec;

public final class MediaCodecPool$MediaCodecHolder implements Comparable {
    public MediaCodec codec;
    public long releaseTime;

    @Override // java.lang.Comparable
    public final int compareTo(Object other) {
        // Comparing boxed Longs avoids subtraction overflow.
        return Long.valueOf(this.releaseTime).compareTo(Long.valueOf(((MediaCodecPool$MediaCodecHolder) other).releaseTime));
    }
}
