// Stand-in for com.google.android.exoplayer2.video.MediaCodecVideoRenderer (ExoPlayer 2): the
// video renderer. It reads the file's video samples (android.media.MediaExtractor), decodes them
// with the device's decoder (android.media.MediaCodec) onto the player's surface and renders each
// decoded frame once the playback position reaches its time. Like ExoPlayer, it gives the codec
// sample times shifted by a renderer offset, and a looping source's later rounds follow the first.
package com.google.android.exoplayer2.video;

import android.content.Context;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.net.Uri;
import android.os.Handler;
import android.view.Surface;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.mediacodec.MediaCodecRenderer;

import java.io.IOException;

public class MediaCodecVideoRenderer extends MediaCodecRenderer {
    public static final int TRACK_TYPE_VIDEO = 2;
    /** ExoPlayer's first renderer offset: no frame is stamped near zero. */
    public static final long RENDERER_OFFSET_US = 1_000_000_000_000L;

    public final Context context;
    private final MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
    private MediaExtractor extractor;
    private long roundOffsetUs;
    private boolean inputEnded;
    private int pendingOutput = -1;
    private MediaFormat outputFormat;

    public MediaCodecVideoRenderer(Context context, Handler eventHandler, SimpleExoPlayer.ComponentListener eventListener) {
        super(TRACK_TYPE_VIDEO, eventHandler, eventListener);
        this.context = context;
    }

    /** Opens the file's video track and a decoder that renders to the surface; its format, or null. */
    public final MediaFormat enable(Uri uri, Surface surface) throws IOException {
        disable();
        extractor = new MediaExtractor();
        extractor.setDataSource(uri.getPath());
        for (int i = 0; i < extractor.getTrackCount(); i++) {
            MediaFormat format = extractor.getTrackFormat(i);
            String mime = format.getString(MediaFormat.KEY_MIME);
            if (mime != null && mime.startsWith("video/")) {
                extractor.selectTrack(i);
                codec = MediaCodec.createDecoderByType(mime);
                codec.configure(format, surface, null, 0);
                codec.start();
                codecStartedSuccessfully = true;
                roundOffsetUs = 0;
                inputEnded = false;
                pendingOutput = -1;
                return format;
            }
        }
        return null;
    }

    /**
     * Feeds the decoder and answers the timestamp in nanoseconds of the next decoded frame if its
     * time has come (playedUs counts every round of a looping source), or -1.
     */
    public final long dueFrame(long playedUs, long durationUs, boolean looping) {
        if (codec == null) {
            return -1;
        }
        while (!inputEnded) {
            int input = codec.dequeueInputBuffer(0);
            if (input < 0) {
                break;
            }
            int size = extractor.readSampleData(codec.getInputBuffer(input), 0);
            if (size < 0 && looping && durationUs > 0) {
                extractor.seekTo(0, MediaExtractor.SEEK_TO_CLOSEST_SYNC);
                roundOffsetUs += durationUs;
                size = extractor.readSampleData(codec.getInputBuffer(input), 0);
            }
            if (size < 0) {
                codec.queueInputBuffer(input, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                inputEnded = true;
                break;
            }
            codec.queueInputBuffer(input, 0, size, RENDERER_OFFSET_US + roundOffsetUs + extractor.getSampleTime(), 0);
            extractor.advance();
        }
        while (pendingOutput < 0) {
            pendingOutput = codec.dequeueOutputBuffer(info, 0);
            if (pendingOutput == MediaCodec.INFO_TRY_AGAIN_LATER) {
                return -1;
            }
            if (pendingOutput == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                outputFormat = codec.getOutputFormat();
            }
        }
        if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
            return -1;
        }
        if (info.presentationTimeUs - RENDERER_OFFSET_US > playedUs) {
            return -1;
        }
        return info.presentationTimeUs * 1000;
    }

    /** The decoder's output format once it has changed since the last call, else null. */
    public final MediaFormat takeOutputFormat() {
        MediaFormat format = outputFormat;
        outputFormat = null;
        return format;
    }

    /** Renders the due frame to the surface. */
    public final void renderFrame() {
        codec.releaseOutputBuffer(pendingOutput, true);
        pendingOutput = -1;
    }

    public final void disable() {
        if (codec != null) {
            codec.stop();
            codec.release();
            codec = null;
        }
        if (extractor != null) {
            extractor.release();
            extractor = null;
        }
        codecStartedSuccessfully = false;
    }
}
