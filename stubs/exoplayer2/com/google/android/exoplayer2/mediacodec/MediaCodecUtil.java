// Stand-in for the MediaCodecUtil of the app's ExoPlayer fork: how many video codecs the device
// can run at once.
package com.google.android.exoplayer2.mediacodec;

public final class MediaCodecUtil {
    private MediaCodecUtil() {
    }

    public static int getMaxCodecsCount() {
        return MediaCodecPool.getInstance().maxCodecs;
    }

    public static boolean isCodecsEnough() {
        return getMaxCodecsCount() >= 10;
    }
}
