// Stand-in for LINE's APNG library ApngDrawable (the library is not served by Maven Central): an
// animated PNG drawable. decode reads the PNG chunks of a raw resource; each animation frame
// (fcTL + IDAT/fdAT) is rebuilt as a plain PNG, decoded with BitmapFactory and composed onto a
// canvas following the frame's offset, dispose and blend operations. start() plays the frames with
// their delays as many times as the acTL chunk says (0 = forever).
package com.linecorp.apng;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

import com.linecorp.apng.decoder.ApngException;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.CRC32;

/**
 * All frames are composed at decode time and kept as full-canvas bitmap copies, so memory grows
 * with frame count times canvas size. draw maps the uptime elapsed since start onto the summed
 * delays to pick a frame, and schedules the next invalidate for that frame's end. A PNG with no
 * fcTL chunk becomes a single still frame, and after the last loop the final frame stays on
 * screen.
 */
public class ApngDrawable extends Drawable implements Animatable {

    private static final byte[] SIGNATURE = {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'};

    private final Bitmap[] mFrames;
    private final int[] mDelays;
    private final int mLoopCount;
    private final int mWidth;
    private final int mHeight;
    private final Paint mPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Rect mSrc;
    private boolean mRunning;
    private long mStartTime;
    private int mCurrentFrame;

    private ApngDrawable(Bitmap[] frames, int[] delays, int loopCount, int width, int height) {
        mFrames = frames;
        mDelays = delays;
        mLoopCount = loopCount;
        mWidth = width;
        mHeight = height;
        mSrc = new Rect(0, 0, frames[0].getWidth(), frames[0].getHeight());
    }

    public static ApngDrawable decode(Resources res, int id) throws ApngException, IOException {
        return decode(res, id, null, null);
    }

    /** Decodes raw resource id; width and height, when given, are the drawable's intrinsic size. */
    public static ApngDrawable decode(Resources res, int id, Integer width, Integer height)
            throws ApngException, IOException {
        try (InputStream in = res.openRawResource(id)) {
            return decode(in, width, height);
        }
    }

    private static ApngDrawable decode(InputStream stream, Integer width, Integer height)
            throws ApngException, IOException {
        DataInputStream in = new DataInputStream(stream);
        byte[] sig = new byte[8];
        in.readFully(sig);
        for (int i = 0; i < 8; i++) {
            if (sig[i] != SIGNATURE[i]) throw new ApngException("Not a PNG stream");
        }
        byte[] ihdr = null;
        List<byte[]> shared = new ArrayList<>();   // PLTE, tRNS and the like, copied into every frame
        List<FrameData> frames = new ArrayList<>();
        List<byte[]> defaultImage = new ArrayList<>();
        FrameData current = null;
        int loopCount = 0;
        boolean seenIdat = false;
        while (true) {
            int length;
            try {
                length = in.readInt();
            } catch (EOFException e) {
                break;
            }
            byte[] type = new byte[4];
            in.readFully(type);
            byte[] data = new byte[length];
            in.readFully(data);
            in.readInt(); // crc
            String name = new String(type, "US-ASCII");
            switch (name) {
                case "IHDR":
                    ihdr = data;
                    break;
                case "acTL":
                    loopCount = readInt(data, 4);
                    break;
                case "fcTL":
                    current = new FrameData(data);
                    frames.add(current);
                    break;
                case "IDAT":
                    seenIdat = true;
                    defaultImage.add(data);
                    if (current != null) current.idat.add(data);
                    break;
                case "fdAT": {
                    byte[] idat = new byte[data.length - 4];
                    System.arraycopy(data, 4, idat, 0, idat.length);
                    if (current != null) current.idat.add(idat);
                    break;
                }
                case "IEND":
                    break;
                default:
                    if (!seenIdat) shared.add(chunk(type, data));
                    break;
            }
            if ("IEND".equals(name)) break;
        }
        if (ihdr == null || (!seenIdat && frames.isEmpty())) throw new ApngException("No image data");
        int canvasWidth = readInt(ihdr, 0);
        int canvasHeight = readInt(ihdr, 4);

        if (frames.isEmpty()) {
            Bitmap still = decodeFrame(ihdr, shared, defaultImage, canvasWidth, canvasHeight);
            return new ApngDrawable(new Bitmap[]{still}, new int[]{0}, 1,
                    width != null ? width : canvasWidth, height != null ? height : canvasHeight);
        }

        Bitmap[] out = new Bitmap[frames.size()];
        int[] delays = new int[frames.size()];
        Bitmap canvasBitmap = Bitmap.createBitmap(canvasWidth, canvasHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(canvasBitmap);
        Paint over = new Paint();
        Paint src = new Paint();
        src.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
        Paint clear = new Paint();
        clear.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        for (int i = 0; i < frames.size(); i++) {
            FrameData f = frames.get(i);
            if (f.idat.isEmpty()) throw new ApngException("Frame " + i + " has no data");
            Bitmap previous = f.disposeOp == 2 ? canvasBitmap.copy(Bitmap.Config.ARGB_8888, false) : null;
            Bitmap frame = decodeFrame(ihdr, shared, f.idat, f.width, f.height);
            canvas.drawBitmap(frame, f.x, f.y, f.blendOp == 0 ? src : over);
            out[i] = canvasBitmap.copy(Bitmap.Config.ARGB_8888, false);
            delays[i] = f.delayMillis();
            if (f.disposeOp == 1) {
                canvas.drawRect(f.x, f.y, f.x + f.width, f.y + f.height, clear);
            } else if (previous != null) {
                canvas.drawBitmap(previous, 0, 0, src);
            }
        }
        return new ApngDrawable(out, delays, loopCount,
                width != null ? width : canvasWidth, height != null ? height : canvasHeight);
    }

    private static Bitmap decodeFrame(byte[] ihdr, List<byte[]> shared, List<byte[]> idat, int w, int h)
            throws IOException, ApngException {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(SIGNATURE);
        byte[] header = ihdr.clone();
        writeInt(header, 0, w);
        writeInt(header, 4, h);
        png.write(chunk("IHDR".getBytes("US-ASCII"), header));
        for (byte[] c : shared) png.write(c);
        for (byte[] d : idat) png.write(chunk("IDAT".getBytes("US-ASCII"), d));
        png.write(chunk("IEND".getBytes("US-ASCII"), new byte[0]));
        byte[] bytes = png.toByteArray();
        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        if (bitmap == null) throw new ApngException("Frame could not be decoded");
        return bitmap;
    }

    private static byte[] chunk(byte[] type, byte[] data) {
        byte[] out = new byte[12 + data.length];
        writeInt(out, 0, data.length);
        System.arraycopy(type, 0, out, 4, 4);
        System.arraycopy(data, 0, out, 8, data.length);
        CRC32 crc = new CRC32();
        crc.update(out, 4, 4 + data.length);
        writeInt(out, 8 + data.length, (int) crc.getValue());
        return out;
    }

    private static int readInt(byte[] b, int off) {
        return ((b[off] & 0xFF) << 24) | ((b[off + 1] & 0xFF) << 16) | ((b[off + 2] & 0xFF) << 8) | (b[off + 3] & 0xFF);
    }

    private static void writeInt(byte[] b, int off, int v) {
        b[off] = (byte) (v >>> 24);
        b[off + 1] = (byte) (v >>> 16);
        b[off + 2] = (byte) (v >>> 8);
        b[off + 3] = (byte) v;
    }

    private static final class FrameData {
        final int width, height, x, y, delayNum, delayDen, disposeOp, blendOp;
        final List<byte[]> idat = new ArrayList<>();

        FrameData(byte[] d) {
            width = readInt(d, 4);
            height = readInt(d, 8);
            x = readInt(d, 12);
            y = readInt(d, 16);
            delayNum = ((d[20] & 0xFF) << 8) | (d[21] & 0xFF);
            delayDen = ((d[22] & 0xFF) << 8) | (d[23] & 0xFF);
            disposeOp = d[24];
            blendOp = d[25];
        }

        int delayMillis() {
            int den = delayDen == 0 ? 100 : delayDen;
            return delayNum * 1000 / den;
        }
    }

    private int getDurationMillis() {
        int total = 0;
        for (int d : mDelays) total += d;
        return total;
    }

    @Override
    public void start() {
        if (mRunning) return;
        mRunning = true;
        mStartTime = SystemClock.uptimeMillis();
        invalidateSelf();
    }

    @Override
    public void stop() {
        mRunning = false;
        unscheduleSelf(mNext);
    }

    @Override
    public boolean isRunning() {
        return mRunning;
    }

    private final Runnable mNext = this::invalidateSelf;

    @Override
    public void draw(Canvas canvas) {
        if (mRunning && mFrames.length > 1) {
            int duration = Math.max(1, getDurationMillis());
            long elapsed = SystemClock.uptimeMillis() - mStartTime;
            if (mLoopCount > 0 && elapsed >= (long) duration * mLoopCount) {
                mRunning = false;
                mCurrentFrame = mFrames.length - 1;
            } else {
                long t = elapsed % duration;
                int frame = 0;
                long end = mDelays[0];
                while (t >= end && frame < mFrames.length - 1) {
                    frame++;
                    end += mDelays[frame];
                }
                mCurrentFrame = frame;
                scheduleSelf(mNext, SystemClock.uptimeMillis() + (end - t));
            }
        }
        canvas.drawBitmap(mFrames[mCurrentFrame], mSrc, getBounds(), mPaint);
    }

    @Override
    public int getIntrinsicWidth() {
        return mWidth;
    }

    @Override
    public int getIntrinsicHeight() {
        return mHeight;
    }

    @Override
    public void setAlpha(int alpha) {
        mPaint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mPaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
