/*
 * Maps a playback timestamp in microseconds to the index of the nearest entry in a list of frame
 * timestamps, treating the clip as looping every mDuration. getExactFrame folds the shifted
 * timestamp into one loop with adjustTimestampOnDuration, lets processLastFrameTimestamp handle
 * the gap after the last frame, and otherwise scans the list. Each call overwrites the public
 * scratch fields, and offset carries over from call to call, so results depend on the order of
 * calls.
 */
package com.jalsanor.android.render_library.v2.utils;

import android.util.Log;

import java.util.List;

/**
 * Seek for the nearest frame to the provided timestamp
 */
public class ExactFrameSeeker {
    public final List<Long> mFrames;
    public final long mDuration;
    public final Long mLastFrameTimestamp;

    public long repeatCount = 0;
    public long adjustedTimestamp = 0;
    public long offset = 0;
    public long lastFrameDistance = 0;
    public long firstFrameDistance = 0;
    public long distance = -1;
    public long localDistance = -1;
    public int frameIndex = 0;
    public int index = 0;

    public boolean useLastFrame = false;
    public boolean frameFound = false;

    /**
     * @param duration         duration of the frames collection
     * @param sourceFileName   source file name
     * @param timestamps frames collection
     */
    public ExactFrameSeeker(final long duration, final String sourceFileName, final List<Long> timestamps) {
        mDuration = duration;
        mFrames = timestamps;
        // The list must be non-empty, because both get calls fail on an empty list; the last entry
        // is taken as the largest timestamp, so ascending order is expected.
        mLastFrameTimestamp = mFrames.get(mFrames.size() - 1);
        final Long firstFrameTimestamp = mFrames.get(0);
    }

    /**
     * @param timestamp in microseconds
     * @return index of the frame nearest to the timestamp
     */
    public int getExactFrame(final long timestamp) {
        repeatCount = 0;
        frameIndex = -1;
        adjustedTimestamp = adjustTimestampOnDuration(timestamp + offset);
        frameIndex = processLastFrameTimestamp();
        if (frameIndex != -1) { // timestamp lies between the last frame and the duration
            return frameIndex;
        }
        // search for the nearest frame
        distance = -1;
        localDistance = -1;
        frameFound = false;
        index = 0;
        // The scan stops at the first frame whose distance grows, which finds the minimum only for
        // ascending timestamps, and on a tie the later frame wins because of <=. Example: frames
        // 0, 33, 66, 100 and adjusted 50 give distances 50, 17, 16, 50, so index 2 is returned.
        while (!frameFound) {
            localDistance = Math.abs(mFrames.get(index) - adjustedTimestamp);
            if (distance == -1) {
                distance = localDistance;
            }
            if (localDistance <= distance) {
                frameIndex = index;
                distance = localDistance;
            } else {
                frameFound = true;
            }
            if (index == mFrames.size() - 1) {
                frameFound = true;
            }
            index++;
        }
        return Math.max(frameIndex, 0);
    }

    public final Integer processLastFrameTimestamp() {
        if (adjustedTimestamp > mLastFrameTimestamp) {
            if ((adjustedTimestamp - mDuration) < 0) { // timestamp is still within the duration
                lastFrameDistance = adjustedTimestamp - mLastFrameTimestamp;
                firstFrameDistance = mDuration - adjustedTimestamp;
                // Picks whichever end of the loop is closer, and a tie goes to the first frame.
                // Example: duration 1000, last frame 900 and adjusted 980 give 80 against 20, so
                // frame 0 is returned and offset grows by 20, shifting every later call by that
                // amount.
                useLastFrame = lastFrameDistance < firstFrameDistance;
                final long targetOffset = useLastFrame ? -lastFrameDistance : firstFrameDistance;
                offset += targetOffset;
                return useLastFrame ? mFrames.size() - 1 : 0;
            } else {
                Log.w("ExactFrameSeeker", "WARNING: Timestamp more than last frame and more than duration");
            }
        }
        return -1;
    }

    public final long adjustTimestampOnDuration(final long timestamp) {
        // mDuration must be non-zero. Example: duration 1000 and timestamp 2350 give repeatCount 2
        // and a result of 350.
        repeatCount = timestamp / mDuration;
        return timestamp - mDuration * repeatCount;
    }
}
