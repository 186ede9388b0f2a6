/*
 * DefaultTrackSelector that keeps the base choice for other track types but overrides audio
 * selection.
 */
package com.jalsanor.android.render_library.v2.player.selectors;

import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelection;

public class VideoTrackSelector extends DefaultTrackSelector {
    public VideoTrackSelector(TrackSelection.Factory trackSelectionFactory) {
        super(trackSelectionFactory);
    }

    @Override
    public TrackSelection selectAudioTrack(TrackGroupArray groups, int[][] formatSupports, String selectedAudioLanguage, boolean language, boolean selectUndeterminedLanguage, TrackSelection.Factory adaptiveVideoTrackSelectionFactory) {
        // Returning null gives audio no track selection, whatever groups or language preferences
        // are passed.
        return null;
    }
}
