/*
 * Disables audio for ExoPlayer track selection: it keeps the DefaultTrackSelector behaviour for
 * other tracks and overrides only audio selection, and BaseExoPlayerWrapper uses it for its
 * players.
 */
package com.jalsanor.android.render_library.player.selectors;

import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelection;

public class VideoTrackSelector extends DefaultTrackSelector {

  public VideoTrackSelector(TrackSelection.Factory trackSelectionFactory) {
    super(trackSelectionFactory);
  }

  @Override
  public TrackSelection selectAudioTrack(
      TrackGroupArray groups,
      int[][] formatSupport,
      String preferredAudioLanguage,
      boolean exceedRendererCapabilitiesIfNecessary,
      boolean allowMixedMimeAdaptiveness,
      TrackSelection.Factory trackSelectionFactory) {
    // Returning null leaves the audio renderer without a track selection, so no audio track is
    // played.
    return null;
  }
}
