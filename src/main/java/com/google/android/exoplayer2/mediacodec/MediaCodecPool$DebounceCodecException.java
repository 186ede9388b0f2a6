/*
 * Checked exception that always carries a message; callers must catch or declare it.
 */
package com.google.android.exoplayer2.mediacodec;

public class MediaCodecPool$DebounceCodecException extends Exception {
    public MediaCodecPool$DebounceCodecException(String message) {
        super(message);
    }
}
