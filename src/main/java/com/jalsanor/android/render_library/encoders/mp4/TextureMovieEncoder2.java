package com.jalsanor.android.render_library.encoders.mp4;

import android.os.Looper;

import com.jalsanor.android.messages.utilities.export.Exporter;

/**
 * Wraps a video encoder running on a dedicated looper thread.
 */
public final class TextureMovieEncoder2 implements Runnable {

    public Object mReadyFence;      // guards ready/running

    public VideoEncoderCore mVideoEncoder;
    public volatile EncoderHandler mHandler;

    public boolean mRunning;
    public boolean mReady;

    public Exporter mProgressListener;

    /**
     * Encoder thread entry point.  Establishes Looper/Handler and waits for messages.
     */
    @Override
    public final void run() {
        // Establish a Looper for this thread, and define a Handler for it.
        Looper.prepare();
        // The handler and the ready flag are published together under the fence. notify wakes a
        // thread waiting for readiness.
        synchronized (mReadyFence) {
            mHandler = new EncoderHandler(this);
            mReady = true;
            mReadyFence.notify();
        }
        Looper.loop();

        // Once the loop ends, both flags are cleared and the handler dropped. Because mHandler is
        // volatile, readers outside the lock see the null.
        synchronized (mReadyFence) {
            mReady = mRunning = false;
            mHandler = null;
        }
    }
}
