/*
 * A mutable record of one frame's timestamp, its index and whether to draw it, compared and hashed
 * by all three fields.
 */
package com.jalsanor.android.render_library.utils;

import androidx.annotation.NonNull;

public final class FrameInfo {
    /**
     * Sentinel with draw false and -1 for both timestamp and index; equals matches any FrameInfo
     * that holds those same three values.
     */
    public static final FrameInfo UNDEFINED_FRAME = new FrameInfo(false, -1L, -1);
    public long timestamp;
    public boolean draw;
    public int frameIndex;

    public FrameInfo(boolean draw, long timestamp, int frameIndex) {
        this.timestamp = timestamp;
        this.draw = draw;
        this.frameIndex = frameIndex;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof FrameInfo)) return false;

        FrameInfo frameInfo = (FrameInfo) o;

        if (draw != frameInfo.draw) return false;
        if (frameIndex != frameInfo.frameIndex) return false;
        return timestamp == frameInfo.timestamp;
    }

    @Override
    public int hashCode() {
        // Long.hashCode folds the 64-bit timestamp to 32 bits, and then draw and frameIndex are
        // mixed in with the factor 31.
        int result = Long.hashCode(timestamp);
        result = 31 * result + (draw ? 1 : 0);
        result = 31 * result + frameIndex;
        return result;
    }

    @NonNull
    @Override
    public String toString() {
        // UNDEFINED_FRAME prints as FrameInfo{timestamp=-1, draw=false, frameIndex=-1}.
        final StringBuffer sb = new StringBuffer("FrameInfo{");
        sb.append("timestamp=").append(timestamp);
        sb.append(", draw=").append(draw);
        sb.append(", frameIndex=").append(frameIndex);
        sb.append('}');
        return sb.toString();
    }
}
