// Stand-in for com.google.android.exoplayer2.trackselection.DefaultTrackSelector in the form of the
// app's ExoPlayer fork: selects the first video and the first audio track; subclasses may return
// null to drop one kind.
package com.google.android.exoplayer2.trackselection;

import android.media.MediaFormat;

import com.google.android.exoplayer2.mediacodec.MediaCodecRenderer;
import com.google.android.exoplayer2.source.TrackGroupArray;

public class DefaultTrackSelector extends TrackSelector {
    public final TrackSelection.Factory trackSelectionFactory;

    public DefaultTrackSelector(TrackSelection.Factory trackSelectionFactory) {
        this.trackSelectionFactory = trackSelectionFactory;
    }

    /**
     * The renderer and formatSupport are ignored here and the first track with a matching MIME
     * wins; ExoPlayer's selector skips tracks the renderer reports unsupported.
     */
    public TrackSelection selectVideoTrack(MediaCodecRenderer renderer, TrackGroupArray groups,
                                           int[][] formatSupport, TrackSelection.Factory factory) {
        return select(groups, "video/", factory);
    }

    public TrackSelection selectAudioTrack(TrackGroupArray groups, int[][] formatSupport,
                                           TrackSelection.Factory factory) {
        return select(groups, "audio/", factory);
    }

    private TrackSelection select(TrackGroupArray groups, String mimePrefix, TrackSelection.Factory factory) {
        for (int i = 0; i < groups.formats.length; i++) {
            String mime = groups.formats[i].getString(MediaFormat.KEY_MIME);
            if (mime != null && mime.startsWith(mimePrefix)) {
                return (factory != null ? factory : trackSelectionFactory).createTrackSelection(groups, i);
            }
        }
        return null;
    }
}
