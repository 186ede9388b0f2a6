/*
 * Encodes rendered frames into a GIF file on a dedicated looper thread. The constructor sizes the
 * output from the scene, opens the native GIF encoder at the file path, then starts the thread and
 * blocks until run has created the handler. Callers post messages to that handler: a frame message
 * passes pixels to encodeFrame, which reorders them into the shared bitmap and writes a frame. A
 * finish message closes the file and quits the looper, after which run clears the handler. Both
 * the bitmap and the GIF encoder are then touched only on the encoder thread.
 */
package com.jalsanor.android.render_library.encoders.gif;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.jalsanor.android.messages.utilities.export.Exporter;
import com.jalsanor.android.render_library.scene.RLScene;
import com.waynejo.androidndkgif.GifEncoder;

import java.io.File;
import java.io.FileNotFoundException;
import java.lang.ref.WeakReference;

public final class RLGifEncoder implements Runnable {

    public final Object mReadyFence = new Object();
    public final GifEncoder mGifEncoder;
    public final Bitmap mBitmap;
    public final int mWidth;
    public final int mHeight;
    public final int mFrameDelay;
    public final Exporter mExternalListener;
    public boolean mReady;
    public EncoderHandler mHandler;

    public RLGifEncoder(RLScene scene, File exportFile, Exporter externalListener) {
        mWidth = (int) scene.getFrameSize().width;
        mHeight = (int) scene.getFrameSize().height;
        // Delay in whole milliseconds per frame: 30 fps gives 1000/30 = 33.3, truncated to 33; 25
        // fps gives 40.
        mFrameDelay = (int) (1000.0F / scene.getFramerate());
        mExternalListener = externalListener;
        mGifEncoder = new GifEncoder();
        // One bitmap is reused for every frame, overwritten by each encodeFrame call.
        mBitmap = Bitmap.createBitmap(mWidth, mHeight, Bitmap.Config.ARGB_8888);
        try {
            // If init throws, the error is logged and reported, and construction is abandoned.
            mGifEncoder.init(mWidth, mHeight, exportFile.getAbsolutePath());
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
            // The bitmap is recycled before throwing, because a failed constructor leaves no
            // object to release it later.
            mBitmap.recycle();
            throw new IllegalStateException(e);
        }
        // The lock is taken before starting the thread, so run cannot notify before wait begins;
        // wait releases the lock. The loop on mReady also covers spurious wakeups, and interrupts
        // are ignored so the constructor keeps waiting.
        synchronized (mReadyFence) {
            new Thread(this, "RLGifEncoder").start();
            while (!mReady) {
                try {
                    mReadyFence.wait();
                } catch (InterruptedException ignored) {
                }
            }

        }
    }

    @Override
    public final void run() {
        // Looper.prepare must come first, because the Handler created below binds to the current
        // thread's looper.
        Looper.prepare();
        synchronized (mReadyFence) {
            // The weak reference keeps the handler from holding the encoder alive; once the
            // encoder is collected, messages are dropped.
            mHandler = new EncoderHandler(new WeakReference<>(this));
            mReady = true;
            mReadyFence.notify();
        }
        // Blocks, dispatching messages, until finish quits this looper.
        Looper.loop();
        synchronized (mReadyFence) {
            mReady = false;
            mHandler = null;
        }
    }

    /**
     * Writes one frame of RGBA pixels, read back from GL bottom row first with red in the lowest
     * byte, as a GIF frame.
     */
    public final void encodeFrame(int[] pixels) {
        int[] argb = new int[pixels.length];
        for (int y = 0; y < mHeight; y++) {
            // Rows are flipped: with height 4, output row 0 reads input row 3. The pixels array
            // must hold at least width times height entries.
            int src = (mHeight - 1 - y) * mWidth;
            int dst = y * mWidth;
            for (int x = 0; x < mWidth; x++) {
                int p = pixels[src + x];
                // Keeps alpha and green and swaps the low and third bytes: 0xFF0000FF becomes
                // 0xFFFF0000. The mask after the shift discards sign extension.
                argb[dst + x] = (p & 0xFF00FF00) | ((p & 0xFF) << 16) | ((p >> 16) & 0xFF);
            }
        }
        mBitmap.setPixels(argb, 0, mWidth, 0, 0, mWidth, mHeight);
        mGifEncoder.encodeFrame(mBitmap, mFrameDelay);
    }

    /**
     * Closes the GIF file and ends the encoder thread; a completed file is reported to the
     * listener as 100.
     */
    public final void finish(boolean completed) {
        // finish runs from the handler, so myLooper below returns the encoder thread's looper.
        mGifEncoder.close();
        // Only a completed finish (message 1) reports 100; an interrupt (message 2) reports
        // nothing.
        if (completed && mExternalListener != null) {
            mExternalListener.onProgressChanged(100);
        }
        Looper.myLooper().quit();
    }

    /**
     * Runs on the encoder thread. Message 3 carries a frame, 2 interrupts and 1 flushes.
     */
    public static final class EncoderHandler extends Handler {
        public final WeakReference<RLGifEncoder> mEncoder;

        public EncoderHandler(WeakReference<RLGifEncoder> encoder) {
            mEncoder = encoder;
        }

        @Override
        public void handleMessage(Message message) {
            RLGifEncoder encoder = mEncoder.get();
            if (encoder == null) {
                return;
            }
            // Message codes other than 1, 2 and 3 are ignored.
            switch (message.what) {
                case 1:
                case 2:
                    encoder.finish(message.what == 1);
                    return;
                case 3:
                    // message.obj must be an int array of pixels, or the cast throws on the
                    // encoder thread.
                    encoder.encodeFrame((int[]) message.obj);
                    return;
            }
        }
    }
}
