// Stand-in for com.google.android.exoplayer2.trackselection.TrackSelector (ExoPlayer 2): picks the
// tracks each renderer plays.
package com.google.android.exoplayer2.trackselection;

public abstract class TrackSelector {
}
