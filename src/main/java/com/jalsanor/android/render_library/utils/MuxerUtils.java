/*
 * Copies compressed samples between MP4 files with MediaExtractor and MediaMuxer, without
 * re-encoding. addPrerollTrack writes the second source's video, then the first source's video
 * shifted by the longer of the second source's video and audio durations, then (through
 * addAudioTracks) audio from both sources on the first source's audio track. One
 * cloneMediaUsingMuxer copies an extractor into one track of a muxer the caller runs; the other
 * repeats a whole file end to end. The path-based methods add all tracks, start, write, stop, then
 * release in finally blocks.
 */
package com.jalsanor.android.render_library.utils;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;

import com.jalsanor.android.render_library.encoders.EncoderView;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.HashMap;

public class MuxerUtils {
    /**
     * The muxer track must already be added and the muxer started. Both extractors switch to
     * selecting only their audio tracks. The second extractor's audio is written first with its
     * own times, then the first extractor's audio shifted by an offset. presentationTimeUs is that
     * offset only if the second extractor yields no sample; otherwise the first loop replaces it
     * with the last preroll audio sample time.
     */
    private static void addAudioTracks(int audioTrackIndex, MediaMuxer muxer, MediaExtractor vidExtractor, int videoTrackCount,
                                       MediaExtractor prExtractor, int trackCount,
                                       int bufferSize, long presentationTimeUs) {

        for (int i = 0; i < videoTrackCount; i++) {
            vidExtractor.unselectTrack(i);

            MediaFormat format = vidExtractor.getTrackFormat(i);

            if (format.getString(MediaFormat.KEY_MIME).contains("audio")) {
                vidExtractor.selectTrack(i);
            }
        }

        for (int i = 0; i < trackCount; i++) {
            prExtractor.unselectTrack(i);

            MediaFormat format = prExtractor.getTrackFormat(i);

            if (format.getString(MediaFormat.KEY_MIME).contains("audio")) {
                prExtractor.selectTrack(i);
            }
        }

        boolean sawEOS = false;
        ByteBuffer buf = ByteBuffer.allocate(bufferSize);
        MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();

        while (!sawEOS) {
            bufferInfo.offset = 0;
            bufferInfo.size = prExtractor.readSampleData(buf, 0);

            if (bufferInfo.size < 0) {
                sawEOS = true;
                bufferInfo.size = 0;
                break;
            }

            bufferInfo.presentationTimeUs = prExtractor.getSampleTime();
            bufferInfo.flags = prExtractor.getSampleFlags();
            prExtractor.getSampleTrackIndex();
            muxer.writeSampleData(audioTrackIndex, buf, bufferInfo);
            presentationTimeUs = prExtractor.getSampleTime();
            prExtractor.advance();
        } // end while

        sawEOS = false;
        buf = ByteBuffer.allocate(bufferSize);
        bufferInfo = new MediaCodec.BufferInfo();
        long vidExPresentationTimeUs = 0;

        // bufferInfo.presentationTimeUs holds the last written time, so a sample whose shifted
        // time falls below it is skipped. With the last write at 5,000,000 µs and an offset of
        // 3,000,000, a sample at 1,000,000 maps to 4,000,000 and is dropped.
        while (!sawEOS) {
            bufferInfo.offset = 0;
            bufferInfo.size = vidExtractor.readSampleData(buf, 0);

            if (bufferInfo.size < 0) {
                sawEOS = true;
                bufferInfo.size = 0;
            } else {
                vidExPresentationTimeUs = vidExtractor.getSampleTime();
                if (bufferInfo.presentationTimeUs > vidExPresentationTimeUs + presentationTimeUs) {
                    vidExtractor.advance();
                } else {
                    bufferInfo.presentationTimeUs = vidExtractor.getSampleTime() + presentationTimeUs;
                    bufferInfo.flags = vidExtractor.getSampleFlags();
                    vidExtractor.getSampleTrackIndex();
                    muxer.writeSampleData(audioTrackIndex, buf, bufferInfo);
                    vidExtractor.advance();
                }
            }
        } // end while
    }

    /**
     * Muxer tracks come only from the first source's formats, so the second source's samples are
     * written into those tracks. Progress starts at progressRef, rises by one before muxing and
     * once more after the preroll video, then grows with the first source's frame count over
     * steps. An IOException is printed and not rethrown, so the method returns normally.
     */
    public static void addPrerollTrack(File dstMediaPath, final File firstSrc, final File secondSrc, EncoderView.ProgressListener listener, int steps, int progressRef) {
        boolean sawEOS;
        int frameCount = 0;

        try {

            if (listener != null) {
                listener.onProgressChanged(Math.min(progressRef, 100));
                ++progressRef;
            }

            MediaMuxer muxer = new MediaMuxer(dstMediaPath.toString(),
                    MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);

            MediaExtractor vidExtractor = new MediaExtractor();
            MediaExtractor prExtractor = new MediaExtractor();
            // The finally releases both extractors and the muxer even when muxing throws.
            try {
            vidExtractor.setDataSource(firstSrc.getAbsolutePath());
            int videoTrackCount = vidExtractor.getTrackCount();
            // videoTrackIndex stays 0 and audioTrackIndex stays -1 if the first source has no
            // track of that kind.
            int audioTrackIndex = -1;
            int videoTrackIndex = 0;

            // Only the video tracks are selected for reading, but every video and audio track gets
            // a muxer track. With several tracks of one kind, the last one added sets the index.
            for (int i = 0; i < videoTrackCount; i++) {
                vidExtractor.unselectTrack(i);

                MediaFormat format = vidExtractor.getTrackFormat(i);

                if (format.getString(MediaFormat.KEY_MIME).contains("video")) {
                    vidExtractor.selectTrack(i);

                    videoTrackIndex = muxer.addTrack(format);
                }

                if (format.getString(MediaFormat.KEY_MIME).contains("audio")) {
                    audioTrackIndex = muxer.addTrack(format);
                }
            }

            prExtractor.setDataSource(secondSrc.getAbsolutePath());
            int trackCount = prExtractor.getTrackCount();
            long vidPresentationTimeUs = 0;
            long prPresentationTimeUs = 0;

            // Selects the second source's video for reading and reads its video and audio
            // durations from KEY_DURATION; its audio stays unselected here.
            for (int i = 0; i < trackCount; i++) {
                prExtractor.unselectTrack(i);

                MediaFormat format = prExtractor.getTrackFormat(i);

                if (format.getString(MediaFormat.KEY_MIME).contains("video")) {
                    prExtractor.selectTrack(i);
                    vidPresentationTimeUs = format.getLong(MediaFormat.KEY_DURATION);
                }

                if (format.getString(MediaFormat.KEY_MIME).contains("audio")) {
                    prPresentationTimeUs = format.getLong(MediaFormat.KEY_DURATION);
                }
            }

            // MediaMuxer allows no addTrack after start, so start comes only after both track
            // scans.
            muxer.start();
            // A second source with 3,000,000 µs of video and 3,050,000 µs of audio shifts the
            // first source by 3,050,000 µs.
            long presentationTimeUs = Math.max(prPresentationTimeUs, vidPresentationTimeUs);
            sawEOS = false;

            ByteBuffer buf = ByteBuffer.allocate( 1024 * 1024);
            MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();

            // The second source's video is written first with its own times. Samples are read at
            // byte offset 100, and bufferInfo.offset matches, so the muxer reads from the same
            // position.
            while (!sawEOS) {
                bufferInfo.offset = 100;
                bufferInfo.size = prExtractor.readSampleData(buf, 100);

                if (bufferInfo.size < 0) {
                    sawEOS = true;
                    bufferInfo.size = 0;
                } else {
                    bufferInfo.presentationTimeUs = prExtractor.getSampleTime();
                    bufferInfo.flags = prExtractor.getSampleFlags();
                    prExtractor.getSampleTrackIndex();
                    muxer.writeSampleData(videoTrackIndex, buf, bufferInfo);
                    prExtractor.advance();
                }
            } // end while

            if (listener != null) {
                listener.onProgressChanged(Math.min(progressRef, 100));
                ++progressRef;
            }

            sawEOS = false;
                buf = ByteBuffer.allocate( 1024 * 1024);
                bufferInfo = new MediaCodec.BufferInfo();
                long vidExPresentationTimeUs = 0;

                // Shifted samples below the last written time are skipped, and frameCount counts
                // both skipped and written samples.
                while (!sawEOS) {
                    bufferInfo.offset = 0;
                    bufferInfo.size = vidExtractor.readSampleData(buf, 0);

                    if (bufferInfo.size < 0) {
                        sawEOS = true;
                        bufferInfo.size = 0;
                    } else {
                        vidExPresentationTimeUs = vidExtractor.getSampleTime();
                        if (bufferInfo.presentationTimeUs > vidExPresentationTimeUs + presentationTimeUs) {
                            vidExtractor.advance();
                            ++frameCount;
                        } else {

                            bufferInfo.presentationTimeUs = vidExtractor.getSampleTime() + presentationTimeUs;
                            bufferInfo.flags = vidExtractor.getSampleFlags();
                            vidExtractor.getSampleTrackIndex();
                            muxer.writeSampleData(videoTrackIndex, buf, bufferInfo);
                            vidExtractor.advance();
                            ++frameCount;

                            // Maps frames seen onto the range above progressRef with integer
                            // division: progressRef 12, steps 200 and frameCount 50 give 88 * 50 /
                            // 200 + 12 = 34. A steps value of zero throws ArithmeticException
                            // here.
                            int p = (100 - progressRef) * frameCount / steps + progressRef;

                            if (listener != null) {
                                listener.onProgressChanged(Math.min(p, 100));
                            }
                        }
                    }
                } // end while

            prExtractor.seekTo(0, MediaExtractor.SEEK_TO_CLOSEST_SYNC);
            vidExtractor.seekTo(0, MediaExtractor.SEEK_TO_CLOSEST_SYNC);

            // Audio is written only when the first source has an audio track; preroll audio alone
            // never is.
            if (audioTrackIndex >= 0) {
                addAudioTracks(audioTrackIndex, muxer, vidExtractor, videoTrackCount, prExtractor, trackCount, 1024 * 1024, presentationTimeUs);
            }

            muxer.stop();
            } finally {
                prExtractor.release();
                vidExtractor.release();
                muxer.release();
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies every sample the extractor yields into trackId of a muxer the caller has already
     * started, keeping source times. bufferInfo.presentationTimeUs keeps the last written time, so
     * earlier samples are skipped and written times never decrease. The caller chooses the
     * selected tracks and handles stop and release.
     */
    public static void cloneMediaUsingMuxer(MediaMuxer dstMuxer, MediaExtractor srcExtractor, int trackId){

        boolean sawEOS = false;
        ByteBuffer buf = ByteBuffer.allocate(1024 * 1024);
        MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();

        while (!sawEOS) {
            bufferInfo.offset = 100;
            bufferInfo.size = srcExtractor.readSampleData(buf, 100);

            if (bufferInfo.size < 0) {
                sawEOS = true;
                bufferInfo.size = 0;
            } else {
                if (srcExtractor.getSampleTime() >= bufferInfo.presentationTimeUs) {
                    bufferInfo.presentationTimeUs = srcExtractor.getSampleTime();
                    bufferInfo.flags = srcExtractor.getSampleFlags();
                    dstMuxer.writeSampleData(trackId, buf, bufferInfo);
                    srcExtractor.advance();
                } else {
                    srcExtractor.advance();
                }
            }
        } // end while
    }

    /**
     * Writes srcPath loops + 1 times in a row, every track included. Each later pass is shifted by
     * the last time written in the previous pass: with a final sample at 900,000 µs, the second
     * pass starts at 900,000 and the third at 1,800,000. A negative loops value writes no samples.
     */
    public static void cloneMediaUsingMuxer(String srcPath, String dstPath, int loops) throws IOException {
        MediaExtractor srcExtractor = new MediaExtractor();
        try {
        srcExtractor.setDataSource(srcPath);

        int trackCount = srcExtractor.getTrackCount();

        MediaMuxer muxer = new MediaMuxer(dstPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
        try {

        HashMap<Integer, Integer> indexMap = new HashMap<Integer, Integer>(trackCount);
        for (int i = 0; i < trackCount; i++) {
            srcExtractor.selectTrack(i);
            MediaFormat format = srcExtractor.getTrackFormat(i);
            int dstIndex = muxer.addTrack(format);
            indexMap.put(i, dstIndex);
        }

        boolean sawEOS = false;
        int offset = 100;
        int sampleSize = 1024 * 1024;
        ByteBuffer videoBuf = ByteBuffer.allocate(sampleSize);
        MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();

        muxer.start();
        long timeOffsetUs = 0;
        for (int k = 0; k <= loops; ++k) {
            long lastPresentationTimeUs = 0;

            while (!sawEOS) {
                bufferInfo.offset = offset;
                bufferInfo.size = srcExtractor.readSampleData(videoBuf, offset);

                if (bufferInfo.size < 0) {
                    sawEOS = true;
                    bufferInfo.size = 0;
                } else {
                    lastPresentationTimeUs = srcExtractor.getSampleTime() + timeOffsetUs;
                    bufferInfo.presentationTimeUs = lastPresentationTimeUs;
                    bufferInfo.flags = srcExtractor.getSampleFlags();
                    int trackIndex = srcExtractor.getSampleTrackIndex();
                    muxer.writeSampleData(indexMap.get(trackIndex), videoBuf, bufferInfo);
                    srcExtractor.advance();
                }
            } // end while

            // rewind
            sawEOS = false;
            // Seeks back to the start and clears sawEOS so the next pass reads the file again. If
            // a pass wrote nothing, lastPresentationTimeUs is 0 and the offset resets to 0.
            srcExtractor.seekTo(0, MediaExtractor.SEEK_TO_CLOSEST_SYNC);
            timeOffsetUs = lastPresentationTimeUs;
        }

        muxer.stop();
        } finally {
            muxer.release();
        }
        } finally {
            srcExtractor.release();
        }
    }
}
