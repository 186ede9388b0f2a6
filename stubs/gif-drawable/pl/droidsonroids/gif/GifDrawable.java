// Stand-in for android-gif-drawable's GifDrawable (the served AAR decodes in native code, which
// can't load on the JVM): decodes every frame of a GIF with Glide's GIF decoder and plays them with
// their delays, looping as the GIF says, from the moment it is made.
package pl.droidsonroids.gif;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

import com.bumptech.glide.gifdecoder.GifDecoder;
import com.bumptech.glide.gifdecoder.StandardGifDecoder;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * The library decodes one frame at a time in native code into a single buffer bitmap. This stub
 * decodes every frame up front and keeps each one as its own ARGB_8888 bitmap, so memory grows
 * with frame count times frame size.
 */
public class GifDrawable extends Drawable implements Animatable {

    private final Bitmap[] mFrames;
    private final int[] mDelays;
    private final int mLoopCount;
    private final Paint mPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Rect mSrc;
    private final Runnable mNext = this::invalidateSelf;
    private boolean mRunning;
    private long mStartTime;
    private int mCurrentFrame;

    /**
     * The library's InputStream constructor throws IllegalArgumentException when the stream does
     * not support mark(). This one reads any stream to its end and closes it.
     */
    public GifDrawable(InputStream stream) throws IOException {
        byte[] data;
        try (InputStream in = stream) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
            data = out.toByteArray();
        }
        StandardGifDecoder decoder = new StandardGifDecoder(new SimpleBitmapProvider());
        if (decoder.read(data) != GifDecoder.STATUS_OK || decoder.getFrameCount() == 0) {
            throw new IOException("GIF could not be decoded");
        }
        int count = decoder.getFrameCount();
        mFrames = new Bitmap[count];
        mDelays = new int[count];
        for (int i = 0; i < count; i++) {
            decoder.advance();
            Bitmap frame = decoder.getNextFrame();
            if (frame == null) throw new IOException("GIF frame " + i + " could not be decoded");
            mFrames[i] = frame.copy(Bitmap.Config.ARGB_8888, false);
            mDelays[i] = Math.max(10, decoder.getDelay(i));
        }
        mLoopCount = decoder.getNetscapeLoopCount() > 0 ? decoder.getNetscapeLoopCount() : 0;
        decoder.clear();
        mSrc = new Rect(0, 0, mFrames[0].getWidth(), mFrames[0].getHeight());
        start();
    }

    private static final class SimpleBitmapProvider implements GifDecoder.BitmapProvider {
        @Override
        public Bitmap obtain(int width, int height, Bitmap.Config config) {
            return Bitmap.createBitmap(width, height, config);
        }

        @Override
        public void release(Bitmap bitmap) {
        }

        @Override
        public byte[] obtainByteArray(int size) {
            return new byte[size];
        }

        @Override
        public void release(byte[] bytes) {
        }

        @Override
        public int[] obtainIntArray(int size) {
            return new int[size];
        }

        @Override
        public void release(int[] array) {
        }
    }

    private int getDuration() {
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

    @Override
    public void draw(Canvas canvas) {
        if (mRunning && mFrames.length > 1) {
            int duration = Math.max(1, getDuration());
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
        return mSrc.width();
    }

    @Override
    public int getIntrinsicHeight() {
        return mSrc.height();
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
