// Test stand-in for the device's hardware video encoder (MediaCodec fed from an input surface).
// Robolectric's MediaCodec shadow has no input surface: here createInputSurface gives a plain Surface,
// each frame swapped onto it through EGL (ShadowEncoderEGL14) goes in as one input buffer, and
// signalEndOfInputStream queues the end of stream, so the encoder gives output the muxer can write.
package com.jalsanor.android.render_library.shadows;

import android.graphics.SurfaceTexture;
import android.media.MediaCodec;
import android.view.Surface;

import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowMediaCodec;

@Implements(MediaCodec.class)
public class ShadowEncoderMediaCodec extends ShadowMediaCodec {

    /** Input surfaces handed out, with the codec each feeds. */
    static final Map<Surface, ShadowEncoderMediaCodec> INPUT_SURFACES =
            Collections.synchronizedMap(new IdentityHashMap<>());

    /** A codec that passes each frame through as its encoded sample. */
    public static void addAvcEncoder() {
        ShadowMediaCodec.addEncoder("video/avc", new CodecConfig(1024, 1024, (in, out) -> out.put(in)));
    }

    @RealObject MediaCodec codec;
    long lastPresentationTimeUs;
    int framesIn;

    @Implementation
    protected Surface createInputSurface() {
        Surface surface = new Surface(new SurfaceTexture(0));
        INPUT_SURFACES.put(surface, this);
        return surface;
    }

    @Implementation
    protected void signalEndOfInputStream() {
        queue(new byte[0], lastPresentationTimeUs, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
    }

    /** One frame drawn on the input surface: its number is the sample's bytes. */
    void frameSwapped(long presentationTimeUs) {
        lastPresentationTimeUs = presentationTimeUs;
        queue(ByteBuffer.allocate(4).putInt(framesIn++).array(), presentationTimeUs, 0);
    }

    private void queue(byte[] data, long presentationTimeUs, int flags) {
        int index = codec.dequeueInputBuffer(1_000_000);
        if (index < 0) {
            throw new IllegalStateException("encoder input not drained");
        }
        codec.getInputBuffer(index).put(data);
        codec.queueInputBuffer(index, 0, data.length, presentationTimeUs, flags);
    }
}
