/*
 * Copies the samples of one extractor track into one muxer track, shifting every timestamp by a
 * given offset, and returns a MuxingResult whose lastPresentationTime is the offset the next copy
 * should use. CloneMediaUtils chains these calls: it finds the first audio and video track with
 * extractTempFileFormat, registers their formats with setupDstMediaFileFormat before the muxer
 * starts, then calls writeTrack once per copy. An optional ProgressNode is shared across the run
 * and updated with each written sample.
 */
package com.jalsanor.android.render_library.utils.muxer;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.util.Pair;

import com.jalsanor.android.messages.utilities.export.Exporter;

import java.io.IOException;
import java.nio.ByteBuffer;

public abstract class MuxerUtils {

    public static MuxingResult writeTrack(
            final MediaExtractor extractor,
            final MediaMuxer muxer,
            final int outputTrackIndex,
            final long presentationTimeOffset,
            final ProgressNode progressNode) {

        // Allocated on every call; each sample is read into this same buffer and written before
        // the next read.
        final ByteBuffer inputBuffer = ByteBuffer.allocate(1024 * 2048);

        boolean sawEOS = false;
        int frameCount = 0;
        // Starts at the offset, so the first sample's gap is measured from the start of this copy.
        long lastPresentationTime = presentationTimeOffset;
        long maxSampleDts = 0;
        // Captured once so progress is scaled from the starting value instead of compounding on
        // each update.
        final int initialProgress = progressNode != null ? progressNode.progress : 0;

        final MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();

        while (!sawEOS) {
            info.offset = 100;
            info.size = extractor.readSampleData(inputBuffer, info.offset);

            if (info.size < 0) {
                sawEOS = true;
            } else {
                // info still holds the previous written sample's time (0 before the first), so a
                // sample whose shifted time is earlier is skipped without being written.
                if (info.presentationTimeUs > extractor.getSampleTime() + presentationTimeOffset) {
                    extractor.advance();
                    frameCount++;
                    extractor.getSampleTime();
                } else {
                    info.presentationTimeUs = extractor.getSampleTime() + presentationTimeOffset;
                    info.flags = extractor.getSampleFlags();

                    muxer.writeSampleData(outputTrackIndex, inputBuffer, info);

                    if (progressNode != null) {
                        Exporter progressListener = progressNode.listener;
                        if (progressListener != null) {
                            // Move the stored progress towards 100 based on the frames written so far
                            int startProgress = initialProgress;
                            // Integer math, e.g. start 20, frameCount 10, framesCount 40: 80 * 10 /
                            // 40 + 20 = 40. A framesCount of 0 throws ArithmeticException.
                            progressNode.progress = (100 - startProgress) * frameCount / progressNode.framesCount + startProgress;
                            // frameCount can pass framesCount, which would push progress above
                            // 100, so the reported value is capped.
                            progressListener.onProgressChanged(Math.min(progressNode.progress, 100));
                        }
                    }

                    // Tracks the largest gap between consecutive written samples; this gap also
                    // spaces the next copy.
                    final long presentationUsDelta = (info.presentationTimeUs - lastPresentationTime);

                    if (presentationUsDelta > maxSampleDts) {
                        maxSampleDts = presentationUsDelta;
                    }

                    lastPresentationTime = info.presentationTimeUs;

                    frameCount++;
                    extractor.advance();
                }
            }
        }

        // With no positive gap, for example a single written sample, integer math gives a fallback
        // of 41666 µs.
        if (maxSampleDts == 0) {
            maxSampleDts = 24000 * 1000 / 576;
        }

        // The end time adds one gap so the next copy does not share a timestamp with this copy's
        // last sample, e.g. last 9,960,000 and gap 40,000 give 10,000,000.
        return new MuxingResult(outputTrackIndex, maxSampleDts, lastPresentationTime + maxSampleDts, frameCount);
    }

    /**
     * Indexes of the first audio track (first) and the first video track (second) of the
     * extractor; -1 where there is none.
     */
    public static Pair<Integer, Integer> extractTempFileFormat(MediaExtractor extractor) {
        int audioTrackIndex = -1;
        int videoTrackIndex = -1;
        for (int i = 0; i < extractor.getTrackCount(); i++) {
            String mime = extractor.getTrackFormat(i).getString(MediaFormat.KEY_MIME);
            // Tracks whose format has no MIME type are skipped rather than causing a
            // NullPointerException on startsWith.
            if (mime == null) {
                continue;
            }
            // The -1 checks keep the lowest matching index; later audio or video tracks are
            // ignored.
            if (audioTrackIndex == -1 && mime.startsWith("audio/")) {
                audioTrackIndex = i;
            } else if (videoTrackIndex == -1 && mime.startsWith("video/")) {
                videoTrackIndex = i;
            }
        }
        return new Pair<>(audioTrackIndex, videoTrackIndex);
    }

    /**
     * Adds the extractor's audio and video track formats to the muxer, which must not be started
     * yet. Returns the muxer's audio (first) and video (second) track indexes, -1 where the
     * extractor has no such track.
     */
    public static Pair<Integer, Integer> setupDstMediaFileFormat(MediaExtractor extractor, MediaMuxer muxer) {
        Pair<Integer, Integer> tracks = extractTempFileFormat(extractor);
        // Formats are copied from the extractor unchanged, so the output tracks keep the origin's
        // codec settings.
        int audioTrackIndex = tracks.first == -1 ? -1 : muxer.addTrack(extractor.getTrackFormat(tracks.first));
        int videoTrackIndex = tracks.second == -1 ? -1 : muxer.addTrack(extractor.getTrackFormat(tracks.second));
        return new Pair<>(audioTrackIndex, videoTrackIndex);
    }

    /**
     * Writes the origin file and then outputCloneRepeatCount copies of it, back to back.
     */
    public static void cloneMedia(int outputCloneRepeatCount, String originFilename, String outputFilename) throws IOException {
        CloneMediaUtils.cloneMedia(outputCloneRepeatCount, originFilename, outputFilename);
    }

    /**
     * Progress of one muxing run: the listener, the frame count the progress is measured against,
     * and the progress reached so far (starting at the limit the encoding reached).
     */
    public static final class ProgressNode {
        public final Exporter listener;
        /**
         * Divisor in writeTrack's progress formula; it must be nonzero while a listener is set.
         */
        public final int framesCount;
        /**
         * Mutable and overwritten by writeTrack, so a node passed to later calls continues from
         * the progress reached.
         */
        public int progress;

        public ProgressNode(Exporter listener, int framesCount, int progress) {
            this.listener = listener;
            this.framesCount = framesCount;
            this.progress = progress;
        }

        /**
         * Reports the stored progress without changing it, capped at 100 like the updates in
         * writeTrack.
         */
        public static void updateProgress(ProgressNode node) {
            if (node.listener != null) {
                node.listener.onProgressChanged(Math.min(node.progress, 100));
            }
        }
    }

    public static final class MuxingResult {
        public final int trackIndex;
        /**
         * Largest gap between consecutive samples in microseconds, or the fallback when there was
         * none.
         */
        public final long maxFramesDistance;
        /**
         * End of the copy plus one gap; the offset for the next copy.
         */
        public final long lastPresentationTime;
        /**
         * Counts samples written plus samples skipped by the backwards-time check.
         */
        public final long ttlFramesCount;

        public MuxingResult(final int trackIndex, final long maxFramesDistance, final long lastPresentationTime, final long ttlFramesCount) {
            this.trackIndex = trackIndex;
            this.maxFramesDistance = maxFramesDistance;
            this.lastPresentationTime = lastPresentationTime;
            this.ttlFramesCount = ttlFramesCount;
        }

        @Override
        public String toString() {
            return "MuxingResult{" +
                    "trackIndex=" + trackIndex +
                    ", maxFramesDistance=" + maxFramesDistance +
                    ", lastPresentationTime=" + lastPresentationTime +
                    ", ttlFramesCount=" + ttlFramesCount +
                    '}';
        }
    }
}
