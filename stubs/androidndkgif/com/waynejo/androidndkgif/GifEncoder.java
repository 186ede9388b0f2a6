// Stand-in for androidndkgif's GifEncoder (not served by Maven Central; the original encodes in
// native code). Writes an animated GIF89a file in Java: each frame is mapped to a fixed 256-colour
// RGB 3-3-2 palette and LZW-compressed, with its delay, looping forever.
package com.waynejo.androidndkgif;

import android.graphics.Bitmap;

import java.io.BufferedOutputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class GifEncoder {

    private OutputStream out;
    private int width;
    private int height;

    public void init(int width, int height, String path) throws FileNotFoundException {
        this.width = width;
        this.height = height;
        this.out = new BufferedOutputStream(new FileOutputStream(path));
        try {
            out.write("GIF89a".getBytes("US-ASCII"));
            writeShort(width);
            writeShort(height);
            out.write(0xF7);            // global colour table, 8 bits a colour, 256 entries
            out.write(0);               // background colour index
            out.write(0);               // pixel aspect ratio
            for (int i = 0; i < 256; i++) {
                out.write(((i >> 5) & 7) * 255 / 7);
                out.write(((i >> 2) & 7) * 255 / 7);
                out.write((i & 3) * 255 / 3);
            }
            // NETSCAPE2.0 application extension: loop forever
            out.write(new byte[]{0x21, (byte) 0xFF, 0x0B});
            out.write("NETSCAPE2.0".getBytes("US-ASCII"));
            out.write(new byte[]{0x03, 0x01, 0x00, 0x00, 0x00});
        } catch (IOException e) {
            throw new FileNotFoundException(e.getMessage());
        }
    }

    /** Adds bitmap (scaled to the GIF's size when it differs) shown for delayMs milliseconds. */
    public boolean encodeFrame(Bitmap bitmap, int delayMs) {
        if (out == null) return false;
        try {
            Bitmap frame = bitmap.getWidth() == width && bitmap.getHeight() == height
                    ? bitmap : Bitmap.createScaledBitmap(bitmap, width, height, true);
            int[] argb = new int[width * height];
            frame.getPixels(argb, 0, width, 0, 0, width, height);
            byte[] indexed = new byte[argb.length];
            for (int i = 0; i < argb.length; i++) {
                int c = argb[i];
                indexed[i] = (byte) ((((c >> 16) & 0xFF) >> 5 << 5) | (((c >> 8) & 0xFF) >> 5 << 2) | ((c & 0xFF) >> 6));
            }
            // graphic control extension: delay in hundredths of a second
            out.write(new byte[]{0x21, (byte) 0xF9, 0x04, 0x00});
            writeShort(Math.max(0, delayMs / 10));
            out.write(0);
            out.write(0);
            // image descriptor
            out.write(0x2C);
            writeShort(0);
            writeShort(0);
            writeShort(width);
            writeShort(height);
            out.write(0);
            writeLzw(indexed);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public void close() {
        if (out == null) return;
        try {
            out.write(0x3B);
            out.close();
        } catch (IOException ignored) {
        }
        out = null;
    }

    private void writeShort(int v) throws IOException {
        out.write(v & 0xFF);
        out.write((v >> 8) & 0xFF);
    }

    // LZW with 8-bit minimum code size, codes packed LSB first into sub-blocks of up to 255 bytes.
    private int bitBuffer;
    private int bitCount;
    private final byte[] block = new byte[255];
    private int blockLength;

    private void writeLzw(byte[] pixels) throws IOException {
        final int clear = 256, end = 257;
        out.write(8);
        bitBuffer = 0;
        bitCount = 0;
        blockLength = 0;
        java.util.HashMap<Integer, Integer> table = new java.util.HashMap<>();
        int codeSize = 9;
        int next = 258;
        writeCode(clear, codeSize);
        if (pixels.length == 0) {
            writeCode(end, codeSize);
        } else {
            int prefix = pixels[0] & 0xFF;
            for (int i = 1; i < pixels.length; i++) {
                int k = pixels[i] & 0xFF;
                int key = (prefix << 8) | k;
                Integer code = table.get(key);
                if (code != null) {
                    prefix = code;
                    continue;
                }
                writeCode(prefix, codeSize);
                if (next < 4096) {
                    table.put(key, next++);
                    if (next > (1 << codeSize) && codeSize < 12) codeSize++;
                } else {
                    writeCode(clear, codeSize);
                    table.clear();
                    codeSize = 9;
                    next = 258;
                }
                prefix = k;
            }
            writeCode(prefix, codeSize);
            writeCode(end, codeSize);
        }
        if (bitCount > 0) addByte(bitBuffer & 0xFF);
        flushBlock();
        out.write(0);
    }

    private void writeCode(int code, int size) throws IOException {
        bitBuffer |= code << bitCount;
        bitCount += size;
        while (bitCount >= 8) {
            addByte(bitBuffer & 0xFF);
            bitBuffer >>>= 8;
            bitCount -= 8;
        }
    }

    private void addByte(int b) throws IOException {
        block[blockLength++] = (byte) b;
        if (blockLength == 255) flushBlock();
    }

    private void flushBlock() throws IOException {
        if (blockLength == 0) return;
        out.write(blockLength);
        out.write(block, 0, blockLength);
        blockLength = 0;
    }
}
