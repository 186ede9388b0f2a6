package com.jalsanor.android.render_library.player.selectors;

import com.google.android.exoplayer2.mediacodec.MediaCodecRenderer;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.FixedTrackSelection;

import okio.ByteString$Companion;

public final class AudioTrackSelector extends DefaultTrackSelector {

    // 0 disables the video track, 1 disables the audio track
    public final int variant;

    /**
     * The companion is only handed to the superclass.
     */
    public AudioTrackSelector(ByteString$Companion companion, int variant) {
        super(companion);
        this.variant = variant;
    }

    @Override
    public FixedTrackSelection selectVideoTrack(MediaCodecRenderer renderer, TrackGroupArray groups, int[][] formatSupport, ByteString$Companion companion) {
        // Only variant 0 yields no video selection; every other value, including 1, uses the
        // default choice.
        switch (variant) {
            case 0:
                return null;
            default:
                return super.selectVideoTrack(renderer, groups, formatSupport, companion);
        }
    }

    @Override
    public FixedTrackSelection selectAudioTrack(TrackGroupArray groups, int[][] formatSupport, ByteString$Companion companion) {
        // Only variant 1 drops audio; variant 0 still gets the default audio choice.
        switch (variant) {
            case 1:
                return null;
            default:
                return super.selectAudioTrack(groups, formatSupport, companion);
        }
    }
}
