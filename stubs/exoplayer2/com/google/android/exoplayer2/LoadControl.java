// Stand-in for com.google.android.exoplayer2.LoadControl (ExoPlayer 2): buffering policy handed to
// the player.
package com.google.android.exoplayer2;

public interface LoadControl {
}
