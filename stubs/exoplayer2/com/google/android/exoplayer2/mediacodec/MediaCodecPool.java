// Stand-in for the MediaCodecPool of the app's ExoPlayer fork: counts the video codecs players hold
// against the device limit and remembers when codecs were given back. The holder and the two
// exceptions are the app's own MediaCodecPool$* classes.
package com.google.android.exoplayer2.mediacodec;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;

import java.util.concurrent.LinkedBlockingQueue;

public final class MediaCodecPool {
    private static MediaCodecPool sInstance;

    public final Object lock = new Object();
    public final int maxCodecs;
    public int codecsInUse;
    public final LinkedBlockingQueue<MediaCodecPool$MediaCodecHolder> releasedCodecs = new LinkedBlockingQueue<>();

    private MediaCodecPool(int maxCodecs) {
        this.maxCodecs = maxCodecs;
    }

    public static synchronized MediaCodecPool getInstance() {
        if (sInstance == null) {
            sInstance = new MediaCodecPool(readMaxAvcDecoderInstances());
        }
        return sInstance;
    }

    /**
     * The most instances the first AVC decoder of the device supports; 16 when the device names
     * none.
     */
    private static int readMaxAvcDecoderInstances() {
        try {
            for (MediaCodecInfo info : new MediaCodecList(MediaCodecList.REGULAR_CODECS).getCodecInfos()) {
                if (info.isEncoder()) {
                    continue;
                }
                for (String type : info.getSupportedTypes()) {
                    if (type.equalsIgnoreCase("video/avc")) {
                        return info.getCapabilitiesForType(type).getMaxSupportedInstances();
                    }
                }
            }
        } catch (RuntimeException ignored) {
            // no codec list on this device
        }
        return 16;
    }

    public boolean hasFreeCodecs() {
        synchronized (lock) {
            return codecsInUse < maxCodecs;
        }
    }

    public void acquire() {
        synchronized (lock) {
            if (codecsInUse >= maxCodecs) {
                throw new MediaCodecPool$CodecOutOfLimitException("All " + maxCodecs + " codecs are in use");
            }
            codecsInUse++;
        }
    }

    public void release() {
        synchronized (lock) {
            if (codecsInUse > 0) {
                codecsInUse--;
            }
            MediaCodecPool$MediaCodecHolder holder = new MediaCodecPool$MediaCodecHolder();
            holder.releaseTime = System.currentTimeMillis();
            releasedCodecs.add(holder);
            // Only the latest releases matter to callers; keep as many as there can be codecs.
            while (releasedCodecs.size() > maxCodecs) {
                releasedCodecs.poll();
            }
        }
    }
}
