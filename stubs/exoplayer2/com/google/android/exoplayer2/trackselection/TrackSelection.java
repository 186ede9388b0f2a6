// Stand-in for com.google.android.exoplayer2.trackselection.TrackSelection (ExoPlayer 2): the track
// chosen for one renderer.
package com.google.android.exoplayer2.trackselection;

import com.google.android.exoplayer2.source.TrackGroupArray;

public interface TrackSelection {
    int getSelectedIndex();

    interface Factory {
        TrackSelection createTrackSelection(TrackGroupArray groups, int index);
    }
}
