/*
 * Narrows ExoPlayer's DefaultTrackSelector so the video renderer is given no track selection.
 * Audio and other track types still go through the inherited selection logic.
 */
package com.jalsanor.android.render_library.v2.player.selectors;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.RendererCapabilities;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelection;

public class AudioTrackSelector extends DefaultTrackSelector {

    /**
     * The factory goes to DefaultTrackSelector, which uses it to build selections for the track
     * types that stay enabled.
     */
    public AudioTrackSelector(TrackSelection.Factory trackSelectionFactory) {
        super(trackSelectionFactory);
    }

    // No video track is ever selected, so only audio gets rendered.
    @Override
    public TrackSelection selectVideoTrack(RendererCapabilities rendererCapabilities, TrackGroupArray groups, int[][] formatSupport, int mixedMimeTypeSupport, int viewportWidth, int viewportHeight, boolean orientationMayChange, boolean includeMixedMimeTypeAdaptations, int requiredAdaptiveSupport, int requiredNonAdaptiveSupport, boolean allowNonSeamlessAdaptiveness, TrackSelection.Factory adaptiveTrackSelectionFactory, boolean enableRendererFallback, boolean preserveSelection) throws ExoPlaybackException {
        // A null selection leaves the video renderer disabled.
        return null;
    }
}
