/*
 * Unchecked exception with an optional message, so callers need not declare it.
 */
package com.google.android.exoplayer2.mediacodec;

public class MediaCodecPool$CodecOutOfLimitException extends RuntimeException {
    public MediaCodecPool$CodecOutOfLimitException() {
    }

    public MediaCodecPool$CodecOutOfLimitException(String message) {
        super(message);
    }
}
