/*
 * Track selector that can switch off one track type by variant, with every other case falling
 * through to DefaultTrackSelector. LoopedExoPlayerWrapper builds its video player with variant 1
 * and its audio player with variant 0, so each player selects only its own kind of track.
 */
package com.jalsanor.android.render_library.player.selectors;

import com.google.android.exoplayer2.mediacodec.MediaCodecRenderer;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelection;

public final class AudioTrackSelector extends DefaultTrackSelector {

    // 0 disables the video track, 1 disables the audio track
    public final int variant;

    /**
     * The factory is only handed to the superclass.
     */
    public AudioTrackSelector(TrackSelection.Factory factory, int variant) {
        super(factory);
        this.variant = variant;
    }

    @Override
    public TrackSelection selectVideoTrack(MediaCodecRenderer renderer, TrackGroupArray groups, int[][] formatSupport, TrackSelection.Factory factory) {
        switch (variant) {
            case 0:
                // Returning null leaves the video renderer with no track selected.
                return null;
            default:
                // Any variant other than 0, including values beyond 0 and 1, keeps the normal
                // video selection.
                return super.selectVideoTrack(renderer, groups, formatSupport, factory);
        }
    }

    @Override
    public TrackSelection selectAudioTrack(TrackGroupArray groups, int[][] formatSupport, TrackSelection.Factory factory) {
        switch (variant) {
            case 1:
                return null;
            default:
                return super.selectAudioTrack(groups, formatSupport, factory);
        }
    }
}
