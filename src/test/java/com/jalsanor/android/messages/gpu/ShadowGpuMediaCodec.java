package com.jalsanor.android.messages.gpu;

import android.graphics.SurfaceTexture;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaCrypto;
import android.media.MediaFormat;
import android.view.Surface;

import java.nio.ByteBuffer;

import org.robolectric.annotation.ClassName;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaCodecList;
import org.robolectric.util.ReflectionHelpers;

/**
 * Stand-in for the device's H.264 video decoder and encoder, over Robolectric's MediaCodec (its
 * input and output buffer queues, one output for each input, in order). The codec work is
 * StandInAvc's. Added here: a decoder's output buffer released to render is a frame on its output
 * surface, stamped with the buffer's presentation time (or the time given); an encoder's input
 * surface takes the frames drawn to it as YUV frames of their colour, at the presentation time
 * they carry, and end of input stream ends its output. install() lists both codecs on the device.
 */
@Implements(MediaCodec.class)
public class ShadowGpuMediaCodec extends ShadowMediaCodec {
    static final String ENCODER = "c2.standin.avc.encoder";
    static final String DECODER = "c2.standin.avc.decoder";
    private static final int BUFFER_SIZE = 512 * 1024;
    private static final long INPUT_WAIT_US = 1_000_000;

    @RealObject private MediaCodec realCodec;
    private StandInAvc avc;
    private Surface outputSurface;
    private long lastInputUs;

    /** The device's codec list: one H.264 decoder and one H.264 encoder. Called at each start. */
    public static void install() {
        for (boolean encoder : new boolean[] {false, true}) {
            MediaFormat format = MediaFormat.createVideoFormat("video/avc", 1920, 1088);
            ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder()
                    .setName(encoder ? ENCODER : DECODER)
                    .setIsEncoder(encoder)
                    .setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
                            .setMediaFormat(format)
                            .setIsEncoder(encoder)
                            .setProfileLevels(new MediaCodecInfo.CodecProfileLevel[0])
                            .setColorFormats(new int[] {encoder ? MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar
                                    : MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface})
                            .build())
                    .build());
            CodecConfig config = new CodecConfig(BUFFER_SIZE, BUFFER_SIZE, (in, out) -> { });
            if (encoder) {
                addEncoder("video/avc", config);
                addEncoder(ENCODER, config);
            } else {
                addDecoder("video/avc", config);
                addDecoder(DECODER, config);
            }
        }
    }

    @Implementation
    protected void __constructor__(String name, boolean nameIsType, boolean encoder) {
        super.__constructor__(name, nameIsType, encoder);
        boolean isEncoder = encoder || ENCODER.equals(name);
        avc = new StandInAvc(isEncoder);
        ReflectionHelpers.setField(ShadowMediaCodec.class, this, "fakeCodec", avc);
    }

    @Implementation(minSdk = 26)
    protected void native_configure(String[] keys, Object[] values, Surface surface, MediaCrypto crypto,
                                    @ClassName("android.os.IHwBinder") Object descramblerBinder, int flags) {
        outputSurface = surface;
        super.native_configure(keys, values, surface, crypto, descramblerBinder, flags);
    }

    /** A surface whose frames this encoder takes as input. */
    @Implementation
    protected Surface createInputSurface() {
        SurfaceTexture texture = new SurfaceTexture(false);
        ((ShadowGpuSurfaceTexture) Shadow.extract(texture)).sink = this::encodeFrame;
        return new Surface(texture);
    }

    /** A frame drawn to the input surface; dropped when the encoder takes no input within a second. */
    private void encodeFrame(long timeNs, int colour) {
        int index = realCodec.dequeueInputBuffer(INPUT_WAIT_US);
        if (index < 0) {
            return;
        }
        ByteBuffer input = realCodec.getInputBuffer(index);
        byte[] frame = avc.frameOf(colour);
        input.clear();
        input.put(frame);
        lastInputUs = timeNs / 1000;
        realCodec.queueInputBuffer(index, 0, frame.length, lastInputUs, MediaCodec.BUFFER_FLAG_KEY_FRAME);
    }

    @Implementation
    protected void signalEndOfInputStream() {
        int index = realCodec.dequeueInputBuffer(INPUT_WAIT_US);
        if (index < 0) {
            return;
        }
        realCodec.queueInputBuffer(index, 0, 0, lastInputUs, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
    }

    @Implementation
    protected void releaseOutputBuffer(int index, boolean render) {
        if (render) {
            show(index, outputInfo(index).presentationTimeUs * 1000);
        }
        super.releaseOutputBuffer(index, render);
    }

    @Implementation
    protected void releaseOutputBuffer(int index, long renderTimestampNs) {
        show(index, renderTimestampNs);
        super.releaseOutputBuffer(index, renderTimestampNs);
    }

    private MediaCodec.BufferInfo outputInfo(int index) {
        MediaCodec.BufferInfo[] infos = ReflectionHelpers.getField(this, "outputBufferInfos");
        return infos[index];
    }

    /** A decoded frame on the output surface; it holds no picture, as nothing is drawn here. */
    private void show(int index, long timeNs) {
        if (outputSurface != null && (outputInfo(index).flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) == 0) {
            SurfaceTexture texture = ShadowGpuSurface.textureOf(outputSurface);
            if (texture != null) {
                ((ShadowGpuSurfaceTexture) Shadow.extract(texture)).queueFrame(timeNs, 0);
            }
        }
    }
}
