/*
 * Builds the player's media source from an MP4 file, read through an MP4 extractor from local
 * storage. Unless an export is in progress, the source is wrapped so that playback loops.
 */
package com.jalsanor.android.render_library.v2.player.wrappers;

import android.content.Context;
import android.net.Uri;

import com.google.android.exoplayer2.extractor.mp4.Mp4Extractor;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.LoopingMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.upstream.FileDataSourceFactory;

import java.io.File;

/**
 * Takes in a video it can loop through, unless it is exporting.
 */
public class GifsExoWrapper extends ExoPlayerWrapper {
    GifsExoWrapper(Context context) {
        super(context);
    }

    @Override
    public void setMedia(File gifMp4) {
        super.setMedia(gifMp4);

        // With a null file, only the base setMedia runs and mSource keeps its previous value.
        if (gifMp4 != null) {
            Uri uri = Uri.fromFile(gifMp4);
            final MediaSource videoSource = //To play an .mp4 file
                    new ExtractorMediaSource(uri,
                            new FileDataSourceFactory(),
                            Mp4Extractor.FACTORY, null, this);
            // While exporting, the clip plays once so it reaches an end. Otherwise
            // LoopingMediaSource repeats it without a limit.
            if (!mExporting) {
                mSource = //To play a GIF use this
                        new LoopingMediaSource(videoSource);
            } else {
                mSource = videoSource;
            }
        }
    }
}
