/*
 * Implements the encoder hooks with MediaCodec. setupEncoder rounds the frame size up to multiples
 * of 16 and has the subclass create a VideoEncoderCore. It then configures an H.264 encoder with
 * Surface input and an MP4 muxer, copies the source file's audio tracks, wraps the encoder input
 * Surface in an EGL window surface and starts a TextureMovieEncoder2 thread. encodeFrame signals
 * that thread, makes the surface current, renders the scene and watermark, sets the presentation
 * time and swaps buffers into the encoder. maybeFlushFrames stops the thread and releases the EGL
 * surface and the Surface after the duration is reached, while interrupt cancels the recording
 * instead.
 */
package com.jalsanor.android.render_library.renderers.encoders.avc;

import android.content.Context;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.opengl.EGL14;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLExt;
import android.opengl.EGLSurface;
import android.opengl.GLES20;
import android.renderscript.Matrix4f;
import android.util.Log;
import android.view.Surface;

import androidx.annotation.NonNull;

import com.jalsanor.android.render_library.widgets.SceneView$EglHelper;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.jalsanor.android.messages.utilities.export.Exporter;
import com.jalsanor.android.render_library.encoders.mp4.EncoderHandler;
import com.jalsanor.android.render_library.encoders.mp4.TextureMovieEncoder2;
import com.jalsanor.android.render_library.encoders.mp4.VideoEncoderCore;
import com.jalsanor.android.render_library.layers.RLRenderLayer;
import com.jalsanor.android.render_library.layers.RLSpriteRenderLayer;
import com.jalsanor.android.render_library.renderers.encoders.RLEncoderRenderer;
import com.jalsanor.android.render_library.scene.RLScene;
import com.jalsanor.android.render_library.type.RLSize;
import com.jalsanor.android.render_library.type.Watermark;
import com.jalsanor.android.render_library.utils.RLSharedResources;
import com.jalsanor.android.render_library.widgets.SceneView;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;

/**
 * Encoder renderer that draws scene frames into the input surface of an AVC (H.264) encoder.
 */
@SuppressWarnings({"WeakerAccess", "unused"})
public abstract class RLAvcRenderer extends RLEncoderRenderer {
    // Null before setup and after a flush; encodeFrame, maybeFlushFrames and interrupt skip their
    // encoder work while it is null.
    public TextureMovieEncoder2 mVideoEncoder;
    // EGL window surface wrapping the encoder's input surface
    public InputWindowSurface mInputWindowSurface;
    // Starts as the scene frame size. setupEncoder replaces it with the 16‑rounded size, which
    // encodeFrame uses as the viewport.
    public RLSize mFrameSize;

    public abstract VideoEncoderCore createEncoderCore(RLSize size);

    public RLAvcRenderer(@NonNull Context context, @NonNull RLScene scene,
                         @NonNull String name,
                         @NonNull File sourceFile,
                         @NonNull File destinationFile,
                         @NonNull Exporter encodeProgressListener,
                         RLRenderLayer textOverlayLayer,
                         boolean cropSupported) {

        super(context, scene, name, sourceFile, destinationFile, encodeProgressListener, textOverlayLayer, cropSupported);
        // Copies the scene's size into a new RLSize instead of sharing the scene's object.
        mFrameSize = new RLSize(mScene.getFrameSize().width, mScene.getFrameSize().height);
    }

    @Override
    public final void setupEncoder(SceneView$EglHelper eglHelper) throws IOException {

        RLSize frameSize = mScene.getFrameSize();

        int width = (int) frameSize.width;
        int height = (int) frameSize.height;

        // Example: 1080x1920 gives wMod 8, so width becomes (67 + 1) × 16 = 1088; hMod is 0, so
        // the height stays 1920.
        int wMod = width % 16;
        int widthValue = width / 16;
        int hMod = height % 16;
        int heightValue = height / 16;

        // round the encoder size up to a multiple of 16
        if (wMod != 0) {
            width = (widthValue + 1) * 16;
        }

        if (hMod != 0) {
            height = (heightValue + 1) * 16;
        }

        mFrameSize = new RLSize(width, height);

        mScene.getFramerate();
        mContextRef.get().getResources();

        // The core gets the rounded size, so a card bitmap is scaled to the padded dimensions.
        VideoEncoderCore vec = createEncoderCore(mFrameSize);

        int encoderWidth = (int) mFrameSize.width;
        int encoderHeight = (int) mFrameSize.height;
        int framerate = mScene.getFramerate();

        Log.d("VideoEncoderCore", "create encoder for w/h: " + encoderWidth + "/" + encoderHeight);
        // Fixed settings: Surface color input, 960000 bit/s, the scene framerate, and a key-frame
        // interval of 5 (in seconds).
        MediaFormat format = MediaFormat.createVideoFormat("video/avc", encoderWidth, encoderHeight);
        format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
        format.setInteger(MediaFormat.KEY_BIT_RATE, 960000);
        format.setInteger(MediaFormat.KEY_FRAME_RATE, framerate);
        format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 5);

        // The order is required by MediaCodec: configure, then createInputSurface, then start.
        vec.mEncoder = MediaCodec.createEncoderByType("video/avc");
        vec.mEncoder.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        vec.mInputSurface = vec.mEncoder.createInputSurface();
        vec.mEncoder.start();

        // The muxer writes to the core's temporary file. The track index, started flag and frame
        // count are reset before the encoder thread starts.
        vec.mMuxer = new MediaMuxer(vec.mTmpFile.getPath(), MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
        vec.mVideoTrackIndex = -1;
        vec.mMuxerStarted = false;
        vec.mFramesCount = 0;

        // copy the audio tracks of the source file into the muxer
        try {
            // Every track is unselected first, and only tracks whose MIME type contains "audio"
            // are selected and added. With several audio tracks, mAudioTrackIndex holds the last
            // one. If the source cannot be read, the error is reported and setup continues without
            // audio.
            vec.mAudioExtractor = new MediaExtractor();
            vec.mAudioExtractor.setDataSource(vec.mSrcFile.getAbsolutePath());
            int trackCount = vec.mAudioExtractor.getTrackCount();
            for (int track = 0; track < trackCount; track++) {
                MediaFormat trackFormat = vec.mAudioExtractor.getTrackFormat(track);
                vec.mAudioExtractor.unselectTrack(track);
                if (trackFormat.getString(MediaFormat.KEY_MIME).contains("audio")) {
                    vec.mAudioExtractor.selectTrack(track);
                    vec.mAudioTrackIndex = vec.mMuxer.addTrack(trackFormat);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }

        Surface inputSurface = vec.mInputSurface;
        InputWindowSurface eglSurface = new InputWindowSurface();
        eglSurface.mEglSurface = EGL14.EGL_NO_SURFACE;
        eglSurface.mEglHelper = eglHelper;

        // Each missing prerequisite stops setup with a RuntimeException.
        if (inputSurface == null) {
            throw new RuntimeException("invalid surface: " + inputSurface);
        }
        if (eglHelper.mEglDisplay == null) {
            throw new RuntimeException("eglDisplay not initialized");
        }
        if (eglHelper.mEglConfig == null) {
            throw new RuntimeException("mEglConfig not initialized");
        }

        // The EGL window surface is created only while the view behind the weak reference is still
        // alive. Otherwise windowSurface stays EGL_NO_SURFACE.
        SceneView view = (SceneView) ((WeakReference<?>) eglHelper.mSceneViewWeakRef).get();
        EGLSurface createdSurface;
        if (view != null) {
            createdSurface = EGL14.eglCreateWindowSurface(
                eglHelper.mEglDisplay,
                eglHelper.mEglConfig,
                inputSurface,
                new int[]{EGL14.EGL_NONE},
                0
            );
            if (createdSurface == null) {
                throw new RuntimeException("surface was null");
            }
        } else {
            createdSurface = null;
        }

        // A null or EGL_NO_SURFACE result leaves windowSurface at EGL_NO_SURFACE;
        // EGL_BAD_NATIVE_WINDOW is only logged, and setup continues.
        EGLSurface windowSurface = EGL14.EGL_NO_SURFACE;
        if (createdSurface != null && createdSurface != EGL14.EGL_NO_SURFACE) {
            windowSurface = createdSurface;
        } else if (EGL14.eglGetError() == EGL14.EGL_BAD_NATIVE_WINDOW) {
            Log.e("EglHelper", "createWindowSurface returned EGL_BAD_NATIVE_WINDOW.");
        }

        eglSurface.mEglSurface = windowSurface;
        // The encoder input Surface is kept so maybeFlushFrames can release it.
        eglSurface.mSurface = inputSurface;
        // Tells maybeFlushFrames to release the Surface when it tears the wrapper down.
        eglSurface.mReleaseSurface = true;
        mInputWindowSurface = eglSurface;

        TextureMovieEncoder2 videoEncoder = new TextureMovieEncoder2();
        // The fence is both the lock this thread waits on and the lock encodeFrame takes to read
        // mReady.
        Object readyFence = videoEncoder.mReadyFence = new Object();
        videoEncoder.mVideoEncoder = vec;

        // start the encoder thread and wait until it is ready
        synchronized (readyFence) {
            if (videoEncoder.mRunning) {
                Log.w("TextureMovieEncoder2", "Encoder thread already running");
            } else {
                videoEncoder.mRunning = true;
                new Thread(videoEncoder, "TextureMovieEncoder").start();
                // Waits until the encoder thread sets mReady and notifies the fence. The loop
                // guards against spurious wakeups, and interrupts are swallowed, so waiting goes
                // on.
                while (!videoEncoder.mReady) {
                    try {
                        readyFence.wait();
                    } catch (InterruptedException ignored) {
                    }
                }
            }
        }

        // Published only after the thread is ready, so encodeFrame never sees a half-started
        // encoder.
        mVideoEncoder = videoEncoder;
        videoEncoder.mProgressListener = mEncodeProgressListener;
    }

    @Override
    public final void encodeFrame(@NonNull Matrix4f matrix4f, @NonNull RLSharedResources rs) {
        if (mVideoEncoder != null) {
            boolean ready;
            // mReady is read under the fence lock. The frame message is sent only when the thread
            // is ready, but drawing below happens either way.
            synchronized (mVideoEncoder.mReadyFence) {
                ready = mVideoEncoder.mReady;
            }
            if (ready) {
                // notify the encoder thread that a frame is coming
                mVideoEncoder.mHandler.sendMessage(mVideoEncoder.mHandler.obtainMessage(EncoderHandler.MSG_FRAME_AVAILABLE));
            }

            InputWindowSurface windowSurface = mInputWindowSurface;

            SceneView$EglHelper eglHelper = windowSurface.mEglHelper;
            EGLSurface eglSurface = windowSurface.mEglSurface;

            EGLDisplay mEglDisplay = eglHelper.mEglDisplay;
            EGLContext mEglContext = eglHelper.mEglContext;

            // A failed make-current is logged and reported, but rendering still goes on.
            if (!EGL14.eglMakeCurrent(mEglDisplay, eglSurface, eglSurface, mEglContext)) {
                int eglError = EGL14.eglGetError();
                String s = "eglMakeCurrent";

                Log.w("EGLHelper", SceneView$EglHelper.formatEglError(eglError, s));
                FirebaseCrashlytics.getInstance().log(SceneView$EglHelper.formatEglError(eglError, s));
            }

            RLSize inputWindowSurfaceSize = mFrameSize;

            // The viewport uses the rounded size so the whole encoder surface is covered.
            GLES20.glViewport(0, 0, (int) inputWindowSurfaceSize.width, (int) inputWindowSurfaceSize.height);

            GLES20.glClearColor(0f, 0f, 0f, 0f);
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);

            // Overwrites the caller's matrix with the surface texture transform before the scene
            // is rendered with it.
            mSurfaceTexture.getTransformMatrix(matrix4f.getArray());

            mScene.render(matrix4f, mCurrentFrameInfo.frameIndex, rs);

            // add the watermark unless it is disabled
            if (mWatermark != Watermark.NONE) {

                RLRenderLayer wl = mWatermarkLayer;
                if (wl != null) {
                    wl.render(mScene.getProjectionMatrix(), matrix4f, rs);
                }
            }

            // The frame's offset from the first frame, used as its presentation time on the
            // encoder surface.
            long timestampMicroSeconds = (long) (float) (mCurrentFrameInfo.timestamp - mFirstFrameInfo.timestamp);

            InputWindowSurface iws = mInputWindowSurface;
            if (iws != null) {
                SceneView$EglHelper egl = iws.mEglHelper;
                EGLSurface surf = iws.mEglSurface;

                // Must come before the swap, because the presentation time applies to the next
                // eglSwapBuffers.
                EGLExt.eglPresentationTimeANDROID(egl.mEglDisplay, surf, timestampMicroSeconds);

                iws = mInputWindowSurface;

                egl = iws.mEglHelper;
                surf = iws.mEglSurface;
                EGLDisplay disp = egl.mEglDisplay;
                int returned;

                // The swap submits the drawn frame to the encoder input; a failure is only logged.
                if (EGL14.eglSwapBuffers(disp, surf)) {
                    returned = EGL14.EGL_SUCCESS;
                } else {
                    returned = EGL14.eglGetError();
                }

                if (returned != EGL14.EGL_SUCCESS) {
                    Log.d("EglSurfaceBase", "WARNING: swapBuffers() failed");
                }

            }
        }
    }

    @Override
    public final void maybeFlushFrames() {
        // Does nothing until encodedAlready is true. Because the fields are nulled afterwards,
        // repeated calls skip the teardown.
        if (encodedAlready()) {
            if (mVideoEncoder != null) {
                // ask the encoder thread to stop
                if (mVideoEncoder.mHandler != null) {
                    // After the stop message the reference is dropped, so later encodeFrame and
                    // interrupt calls do nothing.
                    mVideoEncoder.mHandler.sendMessage(mVideoEncoder.mHandler.obtainMessage(EncoderHandler.MSG_STOP_RECORDING));
                }
                mVideoEncoder = null;
            }

            InputWindowSurface iws = mInputWindowSurface;

            if (iws != null) {
                SceneView$EglHelper eglHelper = iws.mEglHelper;
                EGLSurface eglSurface = iws.mEglSurface;

                if (eglSurface != null && eglSurface != EGL14.EGL_NO_SURFACE) {
                    EGLDisplay eglDisplay = eglHelper.mEglDisplay;
                    if (eglDisplay != null) {
                        // Unbinds the surface from the context before destroying it.
                        EGL14.eglMakeCurrent(eglDisplay, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
                        EGL14.eglDestroySurface(eglDisplay, eglSurface);
                    }
                }
                // Reset even when no surface was destroyed, so the wrapper never keeps a stale
                // handle.
                iws.mEglSurface = EGL14.EGL_NO_SURFACE;
                Surface surf = iws.mSurface;
                if (surf != null) {
                    // release the input surface only while it is still to be released
                    if (iws.mReleaseSurface) {
                        surf.release();
                    }
                    iws.mSurface = null;
                }

                mInputWindowSurface = null;
            }
        }
    }

    // Sends MSG_CANCEL_RECORDING to the encoder thread. It does nothing if the encoder was never started or
    // has already been flushed.
    @Override
    public final void interrupt() {
        if (mVideoEncoder != null && mVideoEncoder.mHandler != null) {
            mVideoEncoder.mHandler.sendMessage(mVideoEncoder.mHandler.obtainMessage(EncoderHandler.MSG_CANCEL_RECORDING));
        }
    }

}
