package com.jalsanor.android.render_library.encoders.gif;

import android.graphics.Bitmap;
import android.os.Looper;

import androidx.appcompat.app.AlertController$ButtonHandler;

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
    public AlertController$ButtonHandler mHandler;

    public RLGifEncoder(RLScene scene, File exportFile, Exporter externalListener) {
        mWidth = (int) scene.getFrameSize().width;
        mHeight = (int) scene.getFrameSize().height;
        // Frame delay in whole milliseconds, truncated. 25 fps gives 40 and 30 fps gives 33.
        mFrameDelay = (int) (1000.0F / scene.getFramerate());
        mExternalListener = externalListener;
        mGifEncoder = new GifEncoder();
        mBitmap = Bitmap.createBitmap(mWidth, mHeight, Bitmap.Config.ARGB_8888);
        try {
            // If init throws, the error is logged and reported, and construction still goes on.
            mGifEncoder.init(mWidth, mHeight, exportFile.getAbsolutePath());
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        // Starting the thread while holding the lock means its notify cannot happen before this
        // wait. An interrupt does not end the wait, because the loop checks mReady again.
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
        // The looper must exist on this thread before the handler is created.
        Looper.prepare();
        synchronized (mReadyFence) {
            AlertController$ButtonHandler handler = new AlertController$ButtonHandler(1);
            // Holding the encoder weakly keeps the handler from keeping it reachable.
            handler.mDialog = new WeakReference<>(this);
            mHandler = handler;
            mReady = true;
            mReadyFence.notify();
        }
        // Blocks until the looper quits. The state is then cleared under the lock so waiters see
        // the handler gone.
        Looper.loop();
        synchronized (mReadyFence) {
            mReady = false;
            mHandler = null;
        }
    }

}
