package com.jalsanor.android.messages.gpu;

import android.graphics.Bitmap;
import android.media.MediaDataSource;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

/**
 * Stand-in for the device's media metadata retriever, over Robolectric's: an MP4 given as a media
 * data source (as Glide hands over a file it decodes as a video) has frames, each of the video's
 * size and of no picture, like the decoder's (StandInAvc). Frames a test adds to Robolectric's come
 * first.
 */
@Implements(MediaMetadataRetriever.class)
public class ShadowGpuMediaMetadataRetriever extends ShadowMediaMetadataRetriever {
    private MediaFormat video;

    @Override
    @Implementation
    protected void setDataSource(MediaDataSource source) {
        super.setDataSource(source);
        try {
            byte[] bytes = new byte[(int) source.getSize()];
            source.readAt(0, bytes, 0, bytes.length);
            video = videoOf(bytes);
        } catch (IOException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** The format of the MP4's video track, as the extractor reads it; null when it has none. */
    private static MediaFormat videoOf(byte[] mp4) throws IOException {
        File copy = File.createTempFile("retriever", ".mp4", RuntimeEnvironment.getApplication().getCacheDir());
        MediaExtractor extractor = new MediaExtractor();
        try {
            Files.write(copy.toPath(), mp4);
            extractor.setDataSource(copy.getPath());
            for (int i = 0; i < extractor.getTrackCount(); i++) {
                if (extractor.getTrackFormat(i).getString(MediaFormat.KEY_MIME).startsWith("video/")) {
                    return extractor.getTrackFormat(i);
                }
            }
            return null;
        } finally {
            extractor.release();
            copy.delete();
        }
    }

    @Override
    @Implementation
    protected Bitmap getFrameAtTime(long timeUs, int option) {
        Bitmap frame = super.getFrameAtTime(timeUs, option);
        if (frame == null && video != null) {
            frame = Bitmap.createBitmap(video.getInteger(MediaFormat.KEY_WIDTH), video.getInteger(MediaFormat.KEY_HEIGHT),
                    Bitmap.Config.ARGB_8888);
        }
        return frame;
    }
}
