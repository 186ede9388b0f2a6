/*
 * Replaces MediaExtractor in Robolectric by reading a whole MP4 with mp4parser when a data source
 * is set. Each track's MediaFormat is kept by its index, and every sample of every track goes into
 * one list sorted by time and then track. A cursor walks that list; current() moves it past
 * samples of tracks not selected. Every sample query and advance go through current(), so nothing
 * is returned until selectTrack is called. Content URIs are copied to a temporary file in the
 * cache directory, read, and deleted.
 */
package com.jalsanor.android.messages.gpu;

import android.content.Context;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.net.Uri;

import com.coremedia.iso.boxes.SampleDescriptionBox;
import com.coremedia.iso.boxes.sampleentry.VisualSampleEntry;
import com.googlecode.mp4parser.FileDataSourceImpl;
import com.googlecode.mp4parser.authoring.Movie;
import com.googlecode.mp4parser.authoring.Sample;
import com.googlecode.mp4parser.authoring.Track;
import com.googlecode.mp4parser.authoring.container.mp4.MovieCreator;
import com.mp4parser.iso14496.part15.AvcConfigurationBox;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the device's media extractor: reads an MP4 file's tracks and samples (with the
 * mp4parser the build has), answers each track's format as the platform does (mime, size, duration,
 * frame rate, H.264 parameter sets as csd-0 and csd-1) and hands out the selected tracks' samples in
 * time order, H.264 samples with start codes.
 */
@Implements(MediaExtractor.class)
public class ShadowGpuMediaExtractor {
    /**
     * One sample: its track index, time in microseconds, sync flag, and bytes, with start codes
     * for H.264 tracks.
     */
    private static final class Entry {
        final int track;
        final long timeUs;
        final int flags;
        final byte[] data;

        Entry(int track, long timeUs, int flags, byte[] data) {
            this.track = track;
            this.timeUs = timeUs;
            this.flags = flags;
            this.data = data;
        }
    }

    /**
     * formats holds one entry per track in file order; samples holds the samples of all tracks
     * merged.
     */
    private final List<MediaFormat> formats = new ArrayList<>();
    private final List<Entry> samples = new ArrayList<>();
    /**
     * Empty until selectTrack, so every sample query returns -1 before a track is chosen.
     */
    private final Set<Integer> selected = new HashSet<>();
    /**
     * Index into samples; it may rest on an unselected track's sample until current() moves it on.
     */
    private int cursor;

    @Implementation
    protected void setDataSource(String path) throws IOException {
        // A file: URI is reduced to its path; any other string is used as a file path.
        read(new File(path.startsWith("file:") ? Uri.parse(path).getPath() : path));
    }

    @Implementation
    protected void setDataSource(String path, Map<String, String> headers) throws IOException {
        setDataSource(path);
    }

    @Implementation
    protected void setDataSource(Context context, Uri uri, Map<String, String> headers) throws IOException {
        if ("file".equals(uri.getScheme())) {
            setDataSource(uri.getPath());
            return;
        }
        // Other schemes are copied to a temporary file, since the parser reads from a file.
        File copy = File.createTempFile("extractor", ".mp4", RuntimeEnvironment.getApplication().getCacheDir());
        try (InputStream in = context.getContentResolver().openInputStream(uri); FileOutputStream out = new FileOutputStream(copy)) {
            in.transferTo(out);
        }
        read(copy);
        copy.delete();
    }

    private void read(File file) throws IOException {
        // A second data source replaces the first's tracks and samples; the selected set is kept.
        formats.clear();
        samples.clear();
        FileDataSourceImpl source = new FileDataSourceImpl(file);
        try {
            Movie movie = MovieCreator.build(source);
            List<Track> tracks = movie.getTracks();
            for (int t = 0; t < tracks.size(); t++) {
                Track track = tracks.get(t);
                long scale = track.getTrackMetaData().getTimescale();
                // add always returns true, so the format is appended at index t and read back
                // there for its mime type.
                boolean avc = formats.add(format(track)) && "video/avc".equals(formats.get(t).getString(MediaFormat.KEY_MIME));
                long[] sync = track.getSyncSamples();
                long[] durations = track.getSampleDurations();
                List<Sample> list = track.getSamples();
                long time = 0;
                for (int i = 0; i < list.size(); i++) {
                    ByteBuffer data = list.get(i).asByteBuffer();
                    byte[] bytes = new byte[data.remaining()];
                    data.get(bytes);
                    // No sync table means every sample is a sync sample; table entries are 1-based
                    // sample numbers, hence i + 1.
                    boolean isSync = sync == null || Arrays.binarySearch(sync, i + 1) >= 0;
                    // Times are converted from track ticks: with timescale 30000, tick 3000 gives
                    // 3000 * 1,000,000 / 30000 = 100,000 µs.
                    samples.add(new Entry(t, time * 1_000_000 / scale, isSync ? MediaExtractor.SAMPLE_FLAG_SYNC : 0,
                            avc ? ShadowGpuMediaMuxer.startCodes(bytes) : bytes));
                    // Each sample starts where the previous one's duration ends, starting from 0.
                    time += durations[i];
                }
            }
        } catch (RuntimeException e) {
            // Parser failures surface as IOException, as setDataSource declares.
            throw new IOException("Not a readable MP4: " + file, e);
        } finally {
            source.close();
        }
        // Equal times go to the lower track index first, e.g. track 0 and track 1 both at 0 µs
        // give track 0 then track 1.
        samples.sort((a, b) -> a.timeUs != b.timeUs ? Long.compare(a.timeUs, b.timeUs) : Integer.compare(a.track, b.track));
        // Reading restarts from the first sample.
        cursor = 0;
    }

    private static MediaFormat format(Track track) {
        // e.g. 90,000 ticks at timescale 30000 give 3,000,000 µs.
        long durationUs = track.getDuration() * 1_000_000 / track.getTrackMetaData().getTimescale();
        SampleDescriptionBox description = track.getSampleDescriptionBox();
        VisualSampleEntry visual = description.getBoxes(VisualSampleEntry.class).isEmpty() ? null
                : description.getBoxes(VisualSampleEntry.class).get(0);
        MediaFormat format;
        if (visual != null) {
            List<AvcConfigurationBox> avc = visual.getBoxes(AvcConfigurationBox.class);
            // The mime is video/avc only when an avcC box is present; otherwise it is video/
            // followed by the sample entry type.
            format = MediaFormat.createVideoFormat(avc.isEmpty() ? "video/" + visual.getType() : "video/avc",
                    visual.getWidth(), visual.getHeight());
            int count = track.getSamples().size();
            // Rounded samples per second: 90 samples over 3,000,000 µs give 30; a zero duration
            // gives 0.
            format.setInteger(MediaFormat.KEY_FRAME_RATE, durationUs > 0 ? (int) Math.round(count * 1e6 / durationUs) : 0);
            if (!avc.isEmpty()) {
                // Sequence and picture parameter sets go to csd-0 and csd-1 with start codes, as
                // for the samples.
                format.setByteBuffer("csd-0", ByteBuffer.wrap(ShadowGpuMediaMuxer.startCodes(avc.get(0).getSequenceParameterSets())));
                format.setByteBuffer("csd-1", ByteBuffer.wrap(ShadowGpuMediaMuxer.startCodes(avc.get(0).getPictureParameterSets())));
            }
        } else {
            format = new MediaFormat();
            // Non-visual tracks with a soun handler get audio/ plus the sample entry type; all
            // others get application/.
            format.setString(MediaFormat.KEY_MIME, ("soun".equals(track.getHandler()) ? "audio/" : "application/")
                    + description.getSampleEntry().getType());
        }
        format.setLong(MediaFormat.KEY_DURATION, durationUs);
        int max = 0;
        for (Sample sample : track.getSamples()) {
            // The largest sample plus 64 bytes, so a buffer of KEY_MAX_INPUT_SIZE holds any
            // sample.
            max = (int) Math.max(max, sample.getSize() + 64);
        }
        format.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, max);
        return format;
    }

    private Entry current() {
        // Skips samples of tracks that are not selected; at the end it returns null.
        while (cursor < samples.size() && !selected.contains(samples.get(cursor).track)) {
            cursor++;
        }
        return cursor < samples.size() ? samples.get(cursor) : null;
    }

    @Implementation
    protected int getTrackCount() {
        return formats.size();
    }

    @Implementation
    protected MediaFormat getTrackFormat(int index) {
        return formats.get(index);
    }

    @Implementation
    protected void selectTrack(int index) {
        selected.add(index);
    }

    @Implementation
    protected void unselectTrack(int index) {
        selected.remove(index);
    }

    /** Goes to the last sync sample at or before the time (the first sample when none is). */
    @Implementation
    protected void seekTo(long timeUs, int mode) {
        // The seek mode is ignored. Samples are sorted by time, so the last match in the loop is
        // the latest sync sample at or before the time. With no match the cursor goes to 0, and
        // current() then moves it to the first selected sample.
        int target = 0;
        for (int i = 0; i < samples.size(); i++) {
            Entry entry = samples.get(i);
            if (selected.contains(entry.track) && entry.timeUs <= timeUs && (entry.flags & MediaExtractor.SAMPLE_FLAG_SYNC) != 0) {
                target = i;
            }
        }
        cursor = target;
    }

    @Implementation
    protected boolean advance() {
        // At the end it stays put and reports false; otherwise it steps once and reports whether a
        // selected sample follows.
        if (current() == null) {
            return false;
        }
        cursor++;
        return current() != null;
    }

    @Implementation
    protected int readSampleData(ByteBuffer buffer, int offset) {
        Entry entry = current();
        if (entry == null) {
            return -1;
        }
        // The sample is written at offset, then the limit and position frame exactly its bytes; a
        // buffer too small for it makes put throw.
        buffer.clear();
        buffer.position(offset);
        buffer.put(entry.data);
        buffer.limit(offset + entry.data.length);
        buffer.position(offset);
        return entry.data.length;
    }

    @Implementation
    protected int getSampleTrackIndex() {
        Entry entry = current();
        return entry == null ? -1 : entry.track;
    }

    @Implementation
    protected long getSampleTime() {
        Entry entry = current();
        return entry == null ? -1 : entry.timeUs;
    }

    @Implementation
    protected long getSampleSize() {
        Entry entry = current();
        return entry == null ? -1 : entry.data.length;
    }

    @Implementation
    protected int getSampleFlags() {
        Entry entry = current();
        return entry == null ? -1 : entry.flags;
    }

    @Implementation
    protected void release() {
        // After release there are no tracks, and every sample query returns -1.
        formats.clear();
        samples.clear();
        selected.clear();
    }
}
