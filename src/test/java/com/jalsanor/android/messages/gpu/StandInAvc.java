package com.jalsanor.android.messages.gpu;

import android.media.MediaCodec;
import android.media.MediaCrypto;
import android.media.MediaFormat;
import android.view.Surface;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;

import org.robolectric.shadows.ShadowMediaCodec;

/**
 * The H.264 codec of the GPU and codec stand-in, one for each MediaCodec. As an encoder it takes
 * YUV 4:2:0 planar frames and writes each as an IDR picture of I_PCM macroblocks, which hold the
 * frame's own samples (Baseline profile; parameter sets as the output format's csd-0 and csd-1). As
 * a decoder it takes the samples and outputs nothing into the buffers: the frames go to the output
 * surface when released (ShadowGpuMediaCodec).
 */
final class StandInAvc implements ShadowMediaCodec.CodecConfig.Codec {
    private final boolean encoder;
    private int width;
    private int height;
    private int frames;

    StandInAvc(boolean encoder) {
        this.encoder = encoder;
    }

    @Override
    public void onConfigured(MediaFormat format, Surface surface, MediaCrypto crypto, int flags) {
        width = format.getInteger(MediaFormat.KEY_WIDTH);
        height = format.getInteger(MediaFormat.KEY_HEIGHT);
        if (encoder) {
            format.setByteBuffer("csd-0", ByteBuffer.wrap(annexB(0x67, sps())));
            format.setByteBuffer("csd-1", ByteBuffer.wrap(annexB(0x68, pps())));
        } else {
            // A decoder's output format names the visible part of its pictures.
            format.setInteger("crop-left", 0);
            format.setInteger("crop-top", 0);
            format.setInteger("crop-right", width - 1);
            format.setInteger("crop-bottom", height - 1);
        }
    }

    @Override
    public void process(ByteBuffer in, ByteBuffer out) {
        if (!encoder || in.remaining() < width * height * 3 / 2) {
            return;
        }
        byte[] yuv = new byte[width * height * 3 / 2];
        in.get(yuv);
        out.put(annexB(0x65, idr(yuv)));
    }

    int frameSize() {
        return width * height * 3 / 2;
    }

    /** A planar YUV 4:2:0 frame of one colour (BT.601 studio range). */
    byte[] frameOf(int argb) {
        int r = (argb >> 16) & 0xFF;
        int g = (argb >> 8) & 0xFF;
        int b = argb & 0xFF;
        byte[] yuv = new byte[frameSize()];
        int luma = width * height;
        java.util.Arrays.fill(yuv, 0, luma, (byte) (((66 * r + 129 * g + 25 * b + 128) >> 8) + 16));
        java.util.Arrays.fill(yuv, luma, luma + luma / 4, (byte) (((-38 * r - 74 * g + 112 * b + 128) >> 8) + 128));
        java.util.Arrays.fill(yuv, luma + luma / 4, yuv.length, (byte) (((112 * r - 94 * g - 18 * b + 128) >> 8) + 128));
        return yuv;
    }

    private byte[] sps() {
        Bits bits = new Bits();
        bits.u(8, 66).u(8, 0xC0).u(8, 30).ue(0).ue(4).ue(2).ue(1).u(1, 0)
                .ue((width + 15) / 16 - 1).ue((height + 15) / 16 - 1).u(1, 1).u(1, 1);
        boolean crop = width % 16 != 0 || height % 16 != 0;
        bits.u(1, crop ? 1 : 0);
        if (crop) {
            bits.ue(0).ue((16 - width % 16) % 16 / 2).ue(0).ue((16 - height % 16) % 16 / 2);
        }
        return bits.u(1, 0).trailing();
    }

    private static byte[] pps() {
        return new Bits().ue(0).ue(0).u(1, 0).u(1, 0).ue(0).ue(0).ue(0).u(1, 0).u(2, 0)
                .se(0).se(0).se(0).u(1, 0).u(1, 0).u(1, 0).trailing();
    }

    /** An IDR picture whose macroblocks carry the frame's samples (I_PCM). */
    private byte[] idr(byte[] yuv) {
        Bits bits = new Bits().ue(0).ue(7).ue(0).u(8, 0).ue(frames++ % 2).u(1, 0).u(1, 0).se(0);
        int mbWidth = (width + 15) / 16;
        int mbHeight = (height + 15) / 16;
        int luma = width * height;
        for (int my = 0; my < mbHeight; my++) {
            for (int mx = 0; mx < mbWidth; mx++) {
                bits.ue(25).align();
                for (int y = 0; y < 16; y++) {
                    for (int x = 0; x < 16; x++) {
                        bits.u(8, sample(yuv, 0, width, height, mx * 16 + x, my * 16 + y));
                    }
                }
                for (int plane = 0; plane < 2; plane++) {
                    for (int y = 0; y < 8; y++) {
                        for (int x = 0; x < 8; x++) {
                            bits.u(8, sample(yuv, luma + plane * luma / 4, width / 2, height / 2, mx * 8 + x, my * 8 + y));
                        }
                    }
                }
            }
        }
        return bits.trailing();
    }

    /** A sample of a plane, edges repeated past the frame; PCM samples may not be 0. */
    private static int sample(byte[] yuv, int offset, int planeWidth, int planeHeight, int x, int y) {
        int value = yuv[offset + Math.min(y, planeHeight - 1) * planeWidth + Math.min(x, planeWidth - 1)] & 0xFF;
        return Math.max(1, value);
    }

    /** A NAL unit with its header, emulation prevention and a four-byte start code. */
    private static byte[] annexB(int header, byte[] rbsp) {
        ByteArrayOutputStream out = new ByteArrayOutputStream(rbsp.length + 16);
        out.writeBytes(new byte[] {0, 0, 0, 1, (byte) header});
        int zeros = 0;
        for (byte b : rbsp) {
            if (zeros >= 2 && (b & 0xFF) <= 3) {
                out.write(3);
                zeros = 0;
            }
            out.write(b);
            zeros = b == 0 ? zeros + 1 : 0;
        }
        return out.toByteArray();
    }

    /** Writes bits MSB first, with the Exp-Golomb codes of H.264. */
    private static final class Bits {
        private final ByteArrayOutputStream out = new ByteArrayOutputStream();
        private int current;
        private int count;

        Bits u(int n, int value) {
            for (int i = n - 1; i >= 0; i--) {
                current = (current << 1) | ((value >> i) & 1);
                if (++count == 8) {
                    out.write(current);
                    current = 0;
                    count = 0;
                }
            }
            return this;
        }

        Bits ue(int value) {
            int coded = value + 1;
            int length = 32 - Integer.numberOfLeadingZeros(coded);
            return u(length - 1, 0).u(length, coded);
        }

        Bits se(int value) {
            return ue(value > 0 ? 2 * value - 1 : -2 * value);
        }

        Bits align() {
            while (count != 0) {
                u(1, 0);
            }
            return this;
        }

        byte[] trailing() {
            u(1, 1).align();
            return out.toByteArray();
        }
    }

}
