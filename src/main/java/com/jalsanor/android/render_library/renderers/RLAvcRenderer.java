/*
 * Drives hardware video encoding: each drawn frame is rendered into an EGL window surface built on
 * a VideoEncoderCore's input surface, and TextureMovieEncoder2 wraps that core. setupEncoder must
 * run before frames arrive. It rounds the frame size up to even numbers, asks a subclass for the
 * core through createEncoderCore, and wraps it. encodeFrame does nothing until the encoder exists,
 * and nothing again once maybeFlushFrames or interrupt clears it. Encoder and surface are stopped
 * after playback ends, or cancelled on interrupt.
 */
package com.jalsanor.android.render_library.renderers;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.SurfaceTexture;
import android.opengl.GLES20;
import android.renderscript.Matrix4f;

import com.jalsanor.android.render_library.encoders.EncoderView;
import com.jalsanor.android.render_library.encoders.mp4.TextureMovieEncoder2;
import com.jalsanor.android.render_library.encoders.mp4.VideoEncoderCore;
import com.jalsanor.android.render_library.layers.RLRenderLayer;
import com.jalsanor.android.render_library.scene.RLScene;
import com.jalsanor.android.render_library.type.RLSize;
import com.jalsanor.android.render_library.type.Watermark;
import com.jalsanor.android.render_library.utils.RLSharedResources;
import com.jalsanor.android.render_library.v2.egl.RLWindowSurface;
import com.jalsanor.android.render_library.v2.egl.VideoTextureAvailableListener;
import com.jalsanor.android.render_library.v2.player.wrappers.ExoPlayerWrapper;
import com.jalsanor.android.render_library.v2.widgets.SceneView;

import java.io.File;
import java.io.IOException;

public abstract class RLAvcRenderer extends RLEncoderRenderer {
    private RLWindowSurface mInputWindowSurface;
    private TextureMovieEncoder2 mVideoEncoder;
    /**
     * Starts as the scene size and is replaced by the even-rounded size in setupEncoder;
     * encodeFrame uses it for the viewport.
     */
    private RLSize mFrameSize;
    protected final boolean mShouldAddPreroll;

    public RLAvcRenderer(Context context,
                         ExoPlayerWrapper exoWrapper,
                         RLScene scene,
                         RendererReadyListener rendererReadyListener,
                         VideoTextureAvailableListener textureListener,
                         SurfaceTexture.OnFrameAvailableListener frameListener,
                         File destinationFile,
                         EncoderView.ProgressListener encodeProgressListener,
                         RLRenderLayer overlayLayer,
                         boolean shouldAddPreroll) {
        super(context, exoWrapper, scene,
                rendererReadyListener, textureListener, frameListener, destinationFile,
                encodeProgressListener, overlayLayer);
        this.mShouldAddPreroll = shouldAddPreroll;
        mFrameSize = new RLSize(mScene.getFrameSize().width, mScene.getFrameSize().height);
    }

    @Override
    protected void encodeFrame(Matrix4f transformMatrix, RLSharedResources resources) {
        if (mVideoEncoder != null) {
            // The encoder is told a frame is coming before the drawing below, which targets the
            // encoder surface once that surface is made current.
            mVideoEncoder.frameAvailableSoon();
            mInputWindowSurface.makeCurrent();
            // The viewport uses the even-rounded size, so a 641-wide scene is drawn across 642
            // pixels.
            GLES20.glViewport(0, 0, (int) mFrameSize.width, (int) mFrameSize.height);
            GLES20.glClearColor(0f, 0f, 0f, 0f);
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
            mSurfaceTexture.getTransformMatrix(transformMatrix.getArray());
            mScene.render(transformMatrix, mCurrentFrameInfo.frameIndex, resources);
            // The watermark is drawn after the scene so it lands on top, and only when one is set
            // and its layer exists.
            if (mWatermark != Watermark.NONE && mWatermarkLayer != null){
                mWatermarkLayer.render(mScene.getProjectionMatrix(), transformMatrix, resources);
            }
            // The presentation time is the speed-scaled elapsed time since the first frame,
            // truncated to a whole number.
            long time = (long) getEllapsedTime();
            if (mInputWindowSurface != null) {
                mInputWindowSurface.setPresentationTime(time);
                mInputWindowSurface.swapBuffers();
            }
        }
    }

    @Override
    protected void maybeFlushFrames() {
        if (encodedAlready()) {
            if (mVideoEncoder != null) {
                // stopRecording is used here, after playback ended, while interrupt uses
                // cancelRecording; nulling the fields turns later calls and encodeFrame into
                // no-ops.
                mVideoEncoder.stopRecording();
                mVideoEncoder = null;
            }
            if (mInputWindowSurface != null) {
                mInputWindowSurface.release();
                mInputWindowSurface = null;
            }
        }
    }

    @Override
    public void interrupt() {
        super.interrupt();
        if (mVideoEncoder != null) {
            mVideoEncoder.cancelRecording();
            mVideoEncoder = null;
        }
        if (mInputWindowSurface != null) {
            mInputWindowSurface.release();
            mInputWindowSurface = null;
        }
    }

    @Override
    protected void setupEncoder(SceneView.EglHelper eglHelper) throws IOException {
        // video resolution needs to be even to encode
        int xRemainder = (int) mScene.getFrameSize().width % 2;
        int yRemainder = (int) mScene.getFrameSize().height % 2;
        // Odd sizes grow by one: a 641x481 scene gives remainders 1 and 1, adjustments 1 and 1,
        // and a 642x482 encode size. Sizes are truncated to int first, so a width of 640.7 is
        // treated as 640.
        int adjX = xRemainder == 0 ? 0 : 2 - xRemainder;
        int adjY = yRemainder == 0 ? 0 : 2 - yRemainder;
        mFrameSize = new RLSize((int) mScene.getFrameSize().width + adjX,
                (int) mScene.getFrameSize().height + adjY);

        // The bitrate is fixed at 960000 for every subclass.
        VideoEncoderCore encoderCore =
                createEncoderCore(mFrameSize, 960000,
                        mDestinationFile, mExoWrapper.getMediaFile(),
                        mScene.getFramerate(), mContext.getResources());
        // The window surface is built from eglHelper and the core's input surface, so encodeFrame
        // can make it current and draw into the encoder.
        mInputWindowSurface = new RLWindowSurface(eglHelper, encoderCore.getInputSurface(), true);
        mVideoEncoder = new TextureMovieEncoder2(encoderCore);
        mVideoEncoder.setProgressListener(mEncodeProgressListener);
    }


    /**
     * Subclasses return the encoder core for their output format; frameSize is already even.
     */
    protected abstract VideoEncoderCore createEncoderCore(RLSize frameSize, int bitRate,
                                                          File destinationFile, File exoMediaFile,
                                                          int framerate, Resources resources) throws IOException;
}
