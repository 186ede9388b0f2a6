/*
 * Collects H.264 tracks and their samples in memory while the muxer is started, then writes them
 * as one MP4 file at the constructor's path when stop is called. Calls must come in order:
 * addTrack before start, writeSampleData between start and stop, and stop only once. The started
 * and stopped flags enforce this order. Samples arrive in Annex-B form and are stored with
 * four-byte length prefixes, which matches the avcC box that WrittenTrack builds from the format's
 * csd-0 and csd-1. The static helpers nals, lengthPrefixes and the two startCodes convert between
 * these two layouts.
 */
package com.jalsanor.android.messages.gpu;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.MediaMuxer;

import com.coremedia.iso.boxes.SampleDescriptionBox;
import com.coremedia.iso.boxes.sampleentry.VisualSampleEntry;
import com.googlecode.mp4parser.authoring.AbstractTrack;
import com.googlecode.mp4parser.authoring.Movie;
import com.googlecode.mp4parser.authoring.Sample;
import com.googlecode.mp4parser.authoring.SampleImpl;
import com.googlecode.mp4parser.authoring.TrackMetaData;
import com.googlecode.mp4parser.authoring.builder.DefaultMp4Builder;
import com.mp4parser.iso14496.part15.AvcConfigurationBox;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the device's MP4 muxer: keeps the tracks added and the samples written (H.264
 * samples from start codes to length prefixes, as the platform muxer does) and, on stop, writes
 * them as an MP4 file (with the mp4parser the build has). Only H.264 video tracks are taken.
 */
@Implements(MediaMuxer.class)
public class ShadowGpuMediaMuxer {
    /**
     * One added track: its format, and three lists that grow together, with one sample and one
     * time per written sample and one entry in sync per key frame.
     */
    private static final class MuxedTrack {
        final MediaFormat format;
        final List<byte[]> samples = new ArrayList<>();
        final List<Long> timesUs = new ArrayList<>();
        final List<Long> sync = new ArrayList<>();

        MuxedTrack(MediaFormat format) {
            this.format = format;
        }
    }

    private String path;
    private final List<MuxedTrack> tracks = new ArrayList<>();
    private boolean started;
    private boolean stopped;

    @Implementation
    protected void __constructor__(String path, int format) throws IOException {
        this.path = path;
        // Creates or empties the file at once, so the path exists even if stop is never called.
        new FileOutputStream(path).close();
    }

    @Implementation
    protected int addTrack(MediaFormat format) {
        if (started) {
            throw new IllegalStateException("Muxer is not initialized.");
        }
        // A format with no mime or any other mime is rejected, so only video/avc tracks reach the
        // movie.
        if (!"video/avc".equals(format.getString(MediaFormat.KEY_MIME))) {
            throw new IllegalArgumentException("Unsupported format " + format);
        }
        tracks.add(new MuxedTrack(format));
        // The returned index is this track's position in tracks, and writeSampleData looks it up
        // with that index.
        return tracks.size() - 1;
    }

    /**
     * The hint is not recorded, so the written file carries no rotation.
     */
    @Implementation
    protected void setOrientationHint(int degrees) {
    }

    @Implementation
    protected void start() {
        if (tracks.isEmpty()) {
            throw new IllegalStateException("No tracks added");
        }
        started = true;
    }

    @Implementation
    protected void writeSampleData(int trackIndex, ByteBuffer buffer, MediaCodec.BufferInfo info) {
        if (!started || stopped) {
            throw new IllegalStateException("Can't write, muxer is not started");
        }
        // An index that addTrack never returned makes the list throw IndexOutOfBoundsException.
        MuxedTrack track = tracks.get(trackIndex);
        // Empty buffers add no sample, time or sync entry, so the three lists stay in step.
        if (info.size == 0) {
            return;
        }
        byte[] bytes = new byte[info.size];
        // Works on a duplicate so the caller's position and limit are unchanged. The limit is set
        // before the position so a large offset can never lie past the old limit; for offset 10
        // and size 5, the limit becomes 15 and the position 10.
        ByteBuffer view = buffer.duplicate();
        view.limit(info.offset + info.size);
        view.position(info.offset);
        view.get(bytes);
        track.samples.add(lengthPrefixes(bytes));
        track.timesUs.add(info.presentationTimeUs);
        if ((info.flags & MediaCodec.BUFFER_FLAG_KEY_FRAME) != 0) {
            // Read after the add, so sync numbers count from 1: a key frame written first is
            // recorded as 1.
            track.sync.add((long) track.samples.size());
        }
    }

    @Implementation
    protected void stop() throws IOException {
        if (!started || stopped) {
            throw new IllegalStateException("Can't stop due to wrong state");
        }
        stopped = true;
        Movie movie = new Movie();
        for (MuxedTrack track : tracks) {
            // Tracks with no samples are left out of the movie.
            if (!track.samples.isEmpty()) {
                movie.addTrack(new WrittenTrack(track));
            }
        }
        // Each track's samples in one chunk.
        DefaultMp4Builder builder = new DefaultMp4Builder();
        builder.setFragmenter(track -> new long[] {1});
        // Reopening the path overwrites the empty file from the constructor. Try-with-resources
        // closes the channel and stream even when building fails.
        try (FileOutputStream out = new FileOutputStream(path); FileChannel channel = out.getChannel()) {
            builder.build(movie).writeContainer(channel);
        }
    }

    @Implementation
    protected void release() {
        // Release does not write anything; a muxer released without stop leaves only the empty
        // file.
        tracks.clear();
    }

    /** One written track as mp4parser builds it: times in microseconds. */
    private static final class WrittenTrack extends AbstractTrack {
        private final MuxedTrack track;
        private final TrackMetaData metaData = new TrackMetaData();
        private final SampleDescriptionBox description = new SampleDescriptionBox();

        WrittenTrack(MuxedTrack track) {
            super("video");
            this.track = track;
            int width = track.format.getInteger(MediaFormat.KEY_WIDTH);
            int height = track.format.getInteger(MediaFormat.KEY_HEIGHT);
            // A timescale of one million lets presentation times in microseconds serve directly as
            // durations.
            metaData.setTimescale(1_000_000);
            metaData.setWidth(width);
            metaData.setHeight(height);
            metaData.setLanguage("eng");
            VisualSampleEntry entry = new VisualSampleEntry(VisualSampleEntry.TYPE3);
            entry.setDataReferenceIndex(1);
            entry.setDepth(24);
            entry.setFrameCount(1);
            entry.setHorizresolution(72);
            entry.setVertresolution(72);
            entry.setWidth(width);
            entry.setHeight(height);
            entry.setCompressorname("AVC Coding");
            AvcConfigurationBox avc = new AvcConfigurationBox();
            // Byte 0 of the first SPS is its NAL header, so bytes 1 to 3 are the profile, the
            // constraint flags and the level. For the SPS that StandInAvc writes, this gives 66,
            // 0xC0 and 30. csd-0 must hold at least one NAL of four or more bytes.
            List<byte[]> sps = nals(track.format.getByteBuffer("csd-0"));
            avc.setSequenceParameterSets(sps);
            avc.setPictureParameterSets(nals(track.format.getByteBuffer("csd-1")));
            avc.setConfigurationVersion(1);
            avc.setAvcProfileIndication(sps.get(0)[1] & 0xFF);
            avc.setProfileCompatibility(sps.get(0)[2] & 0xFF);
            avc.setAvcLevelIndication(sps.get(0)[3] & 0xFF);
            // A value of 3 means four-byte length prefixes, which are the ones lengthPrefixes
            // writes.
            avc.setLengthSizeMinusOne(3);
            entry.addBox(avc);
            description.addBox(entry);
        }

        @Override
        public SampleDescriptionBox getSampleDescriptionBox() {
            return description;
        }

        @Override
        public long[] getSampleDurations() {
            // Each duration is the gap to the next sample's time, at least 1. The last sample
            // repeats the previous duration, or gets 40000 µs when it is alone. For example, times
            // 0, 33333 and 66666 give 33333 three times.
            int count = track.timesUs.size();
            long[] durations = new long[count];
            for (int i = 0; i + 1 < count; i++) {
                durations[i] = Math.max(1, track.timesUs.get(i + 1) - track.timesUs.get(i));
            }
            durations[count - 1] = count > 1 ? durations[count - 2] : 1_000_000 / 25;
            return durations;
        }

        @Override
        public long[] getSyncSamples() {
            long[] sync = new long[track.sync.size()];
            for (int i = 0; i < sync.length; i++) {
                sync[i] = track.sync.get(i);
            }
            return sync;
        }

        @Override
        public TrackMetaData getTrackMetaData() {
            return metaData;
        }

        @Override
        public String getHandler() {
            return "vide";
        }

        @Override
        public List<Sample> getSamples() {
            List<Sample> samples = new ArrayList<>();
            for (byte[] sample : track.samples) {
                samples.add(new SampleImpl(ByteBuffer.wrap(sample)));
            }
            return samples;
        }

        @Override
        public void close() {
        }
    }

    /** The NAL units of an Annex-B stream (start codes of three or four bytes). */
    static List<byte[]> nals(ByteBuffer annexB) {
        // Reads through a duplicate, so the caller's buffer is not consumed. Bytes before the
        // first start code are dropped, and input with no start code gives an empty list.
        byte[] bytes = new byte[annexB.remaining()];
        annexB.duplicate().get(bytes);
        List<byte[]> nals = new ArrayList<>();
        int start = -1;
        for (int i = 0; i + 2 < bytes.length; i++) {
            if (bytes[i] == 0 && bytes[i + 1] == 0 && bytes[i + 2] == 1) {
                if (start >= 0) {
                    // A zero just before 00 00 01 belongs to a four-byte start code, so it is
                    // trimmed from the previous NAL. For example, 00 00 00 01 67 AA 00 00 01 68 BB
                    // yields the two NALs 67 AA and 68 BB.
                    int end = i > 0 && bytes[i - 1] == 0 ? i - 1 : i;
                    nals.add(java.util.Arrays.copyOfRange(bytes, start, end));
                }
                start = i + 3;
                // This skips past the start code, so its bytes are not scanned again.
                i += 2;
            }
        }
        if (start >= 0) {
            nals.add(java.util.Arrays.copyOfRange(bytes, start, bytes.length));
        }
        return nals;
    }

    /** Annex-B to four-byte length prefixes; a sample without start codes is kept as it is. */
    static byte[] lengthPrefixes(byte[] sample) {
        List<byte[]> nals = nals(ByteBuffer.wrap(sample));
        // A sample with no start code is taken to be length-prefixed already and is returned
        // unchanged.
        if (nals.isEmpty()) {
            return sample;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] nal : nals) {
            // The length is written big-endian, and write keeps only the low eight bits of each
            // shift. For example, a length of 300 is written as 00 00 01 2C.
            out.write(nal.length >>> 24);
            out.write(nal.length >>> 16);
            out.write(nal.length >>> 8);
            out.write(nal.length);
            out.writeBytes(nal);
        }
        return out.toByteArray();
    }

    /** Four-byte length prefixes to start codes. */
    static byte[] startCodes(byte[] sample) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ByteBuffer in = ByteBuffer.wrap(sample);
        while (in.remaining() >= 4) {
            int length = in.getInt();
            out.writeBytes(new byte[] {0, 0, 0, 1});
            // The copy is clamped to the bytes left, and a tail shorter than four bytes is
            // dropped. For example, 00 00 00 02 65 88 becomes 00 00 00 01 65 88.
            out.write(sample, in.position(), Math.min(length, in.remaining()));
            in.position(Math.min(in.limit(), in.position() + length));
        }
        return out.toByteArray();
    }

    /** Parameter sets joined with start codes. */
    static byte[] startCodes(List<byte[]> sets) {
        // Puts a four-byte start code before each set, which is the form nals splits back apart.
        // An empty list gives an empty array.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] set : sets) {
            out.writeBytes(new byte[] {0, 0, 0, 1});
            out.writeBytes(set);
        }
        return out.toByteArray();
    }
}
