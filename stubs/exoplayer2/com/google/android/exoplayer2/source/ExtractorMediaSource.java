// Stand-in for com.google.android.exoplayer2.source.ExtractorMediaSource (ExoPlayer 2): a media file
// read through an extractor. The duration and video format come from the file's own track headers
// (android.media.MediaExtractor); nothing is decoded.
package com.google.android.exoplayer2.source;

import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.net.Uri;

import com.google.android.exoplayer2.extractor.ExtractorsFactory;

import java.io.IOException;

public final class ExtractorMediaSource implements MediaSource {
    public interface EventListener {
        void onLoadError(IOException error);
    }

    public final Uri uri;
    /**
     * Kept but never consulted here; ExoPlayer uses these extractors to read the file.
     */
    public final ExtractorsFactory extractorsFactory;
    public final EventListener eventListener;
    private long durationUs = -1;
    private MediaFormat videoFormat;

    public ExtractorMediaSource(Uri uri, ExtractorsFactory extractorsFactory, EventListener eventListener) {
        this.uri = uri;
        this.extractorsFactory = extractorsFactory;
        this.eventListener = eventListener;
    }

    private void load() throws IOException {
        if (durationUs >= 0) {
            return;
        }
        MediaExtractor extractor = new MediaExtractor();
        try {
            // Only the URI's path is opened, so only local file URIs load here, while ExoPlayer
            // reads any URI its data source supports.
            extractor.setDataSource(uri.getPath());
            long duration = 0;
            for (int i = 0; i < extractor.getTrackCount(); i++) {
                MediaFormat format = extractor.getTrackFormat(i);
                if (format.containsKey(MediaFormat.KEY_DURATION)) {
                    duration = Math.max(duration, format.getLong(MediaFormat.KEY_DURATION));
                }
                String mime = format.getString(MediaFormat.KEY_MIME);
                if (videoFormat == null && mime != null && mime.startsWith("video/")) {
                    videoFormat = format;
                }
            }
            durationUs = duration;
        } catch (IOException | RuntimeException e) {
            IOException error = e instanceof IOException ? (IOException) e : new IOException(e);
            if (eventListener != null) {
                eventListener.onLoadError(error);
            }
            throw error;
        } finally {
            extractor.release();
        }
    }

    @Override
    public Uri getUri() {
        return uri;
    }

    @Override
    public long getDurationUs() throws IOException {
        load();
        return durationUs;
    }

    @Override
    public MediaFormat getVideoFormat() {
        return videoFormat;
    }

    @Override
    public boolean isLooping() {
        return false;
    }

    @Override
    public void releaseSource() {
        durationUs = -1;
        videoFormat = null;
    }
}
