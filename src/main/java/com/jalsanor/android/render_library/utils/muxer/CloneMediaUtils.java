package com.jalsanor.android.render_library.utils.muxer;

import android.media.MediaExtractor;
import android.media.MediaMuxer;
import android.util.Log;

import android.util.Pair;

import java.io.IOException;

/**
 * Class which clone video file
 */
public abstract class CloneMediaUtils {

    private static final String TAG = "CloneMediaUtils";

    /**
     * @param outputCloneRepeatCount Result file will contains origin file content and clone this content
     *                               outputCloneRepeatCount times, so in result file we will have (outputCloneRepeatCount + 1)
     *                               instance of content from origin file
     * @param originFilename name of file which should be cloned
     * @param outputFilename name of result file
     * @throws IOException
     */
    public static void cloneMedia(int outputCloneRepeatCount, String originFilename, String outputFilename) throws IOException {
        MediaMuxer muxer = new MediaMuxer(outputFilename, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);

        // Set up MediaExtractor to read from the origin file.
        MediaExtractor extractor = new MediaExtractor();
        try {
            extractor.setDataSource(originFilename);

            // Find the tracks of the origin file
            Pair<Integer, Integer> tempFileTracks = MuxerUtils.extractTempFileFormat(extractor);

            // Must run before muxer.start(), because MediaMuxer takes no new tracks once started.
            // first and second hold the output indices that pair with tempFileTracks.
            Pair<Integer, Integer> trackIndexMapping = MuxerUtils.setupDstMediaFileFormat(extractor, muxer);

            // Start muxer
            muxer.start();

            // The two tracks are copied one after another, not interleaved. An index of -1 skips that
            // track.
            cloneTrackIfNeeded(outputCloneRepeatCount, muxer, extractor, tempFileTracks.first, trackIndexMapping.first);

            cloneTrackIfNeeded(outputCloneRepeatCount, muxer, extractor, tempFileTracks.second, trackIndexMapping.second);

            muxer.stop();
        } finally {
            extractor.release();
            muxer.release();
        }
    }

    public static void cloneTrackIfNeeded(int cloneCount, MediaMuxer muxer, MediaExtractor extractor, int originTrackIndex, int outputTrackIndex) {
        if (originTrackIndex != -1) {
            // Copy the samples from MediaExtractor to MediaMuxer.
            Log.d(TAG, "Start Encode audio content ");
            extractor.selectTrack(originTrackIndex);

            long presentationStartTimeUs = 0;
            MuxerUtils.MuxingResult result = new MuxerUtils.MuxingResult(originTrackIndex, 0, 0, 0);
            // Runs cloneCount + 1 times: 0 gives a plain copy, and a negative count writes
            // nothing.
            for (int i = 0; i <= cloneCount; i++) {
                // Each pass starts where the previous one ended. The seed result makes the first
                // pass start at 0.
                presentationStartTimeUs = result.lastPresentationTime;
                result = MuxerUtils.writeTrack(extractor, muxer, outputTrackIndex, presentationStartTimeUs, null);
                // Rewind so the next pass reads the track again from its start.
                extractor.seekTo(0, MediaExtractor.SEEK_TO_CLOSEST_SYNC);
            }

            Log.d(TAG, "Content audio frames encoded " + result);
            extractor.unselectTrack(originTrackIndex);
        }
    }
}
