package com.jalsanor.android.render_library.encoders.mp4;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Runs on TextureMovieEncoder2's thread: 3 drains the frames the renderer has submitted, 1 ends
 * the stream and finishes the file, 2 ends it as canceled so the output is dropped. After 1 or 2
 * the encoder is released and the thread's looper quits; after 1 the finished file is reported to
 * the progress listener as 100.
 */
public final class EncoderHandler extends Handler {
    public static final int MSG_STOP_RECORDING = 1;
    public static final int MSG_CANCEL_RECORDING = 2;
    public static final int MSG_FRAME_AVAILABLE = 3;

    public final WeakReference<TextureMovieEncoder2> mWeakEncoder;

    public EncoderHandler(TextureMovieEncoder2 encoder) {
        mWeakEncoder = new WeakReference<>(encoder);
    }

    @Override
    public void handleMessage(Message msg) {
        TextureMovieEncoder2 encoder = mWeakEncoder.get();
        if (encoder == null) {
            return;
        }
        VideoEncoderCore core = encoder.mVideoEncoder;
        switch (msg.what) {
            case MSG_FRAME_AVAILABLE:
                core.drainEncoder(false, false);
                break;
            case MSG_STOP_RECORDING:
            case MSG_CANCEL_RECORDING:
                core.drainEncoder(true, msg.what == MSG_CANCEL_RECORDING);
                core.release();
                if (msg.what == MSG_STOP_RECORDING && encoder.mProgressListener != null) {
                    encoder.mProgressListener.onProgressChanged(100);
                }
                Looper.myLooper().quit();
                break;
            default:
                throw new RuntimeException("Unhandled msg what=" + msg.what);
        }
    }
}
