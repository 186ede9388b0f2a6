// Stand-in for com.google.android.exoplayer2.trackselection.FixedTrackSelection (ExoPlayer 2): one
// fixed track.
package com.google.android.exoplayer2.trackselection;

import com.google.android.exoplayer2.source.TrackGroupArray;

public final class FixedTrackSelection implements TrackSelection {
    public final TrackGroupArray groups;
    public final int index;

    public FixedTrackSelection(TrackGroupArray groups, int index) {
        this.groups = groups;
        this.index = index;
    }

    /**
     * Answers the index it was given; ExoPlayer's FixedTrackSelection answers 0, its one selected
     * track.
     */
    @Override
    public int getSelectedIndex() {
        return index;
    }

    public static final class Factory implements TrackSelection.Factory {
        @Override
        public TrackSelection createTrackSelection(TrackGroupArray groups, int index) {
            return new FixedTrackSelection(groups, index);
        }
    }
}
