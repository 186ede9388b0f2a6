/*
 * Exports the scene as a GIF through RLGifEncoder. Each frame is drawn with GL into whatever
 * surface is current and then handed to the encoder with cacheFrame. When playback ends the
 * encoder is stopped; on interrupt it is cancelled. setupEncoder, called during the base setup,
 * must create the encoder before any frame is encoded.
 */
package com.jalsanor.android.render_library.renderers;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.opengl.GLES20;
import android.opengl.GLES30;
import android.renderscript.Matrix4f;

import com.jalsanor.android.render_library.encoders.EncoderView;
import com.jalsanor.android.render_library.encoders.gif.RLGifEncoder;
import com.jalsanor.android.render_library.layers.RLRenderLayer;
import com.jalsanor.android.render_library.scene.RLScene;
import com.jalsanor.android.render_library.type.Watermark;
import com.jalsanor.android.render_library.utils.RLSharedResources;
import com.jalsanor.android.render_library.v2.egl.VideoTextureAvailableListener;
import com.jalsanor.android.render_library.v2.player.wrappers.ExoPlayerWrapper;
import com.jalsanor.android.render_library.v2.widgets.SceneView;

import java.io.File;

public class RLGifRenderer extends RLEncoderRenderer {
    private RLGifEncoder mGifEncoder;

    public RLGifRenderer(Context context,
                         ExoPlayerWrapper exoWrapper,
                         RLScene scene,
                         RendererReadyListener rendererReadyListener,
                         VideoTextureAvailableListener textureListener,
                         SurfaceTexture.OnFrameAvailableListener frameListener,
                         File destinationFile,
                         EncoderView.ProgressListener encodeProgressListener,
                         RLRenderLayer overlayLayer,
                         boolean cropSupported) {
        super(context, exoWrapper, scene,
                rendererReadyListener, textureListener, frameListener, destinationFile,
                encodeProgressListener, overlayLayer);
        mCropSupported = cropSupported;
    }

    @Override
    protected void setupEncoder(SceneView.EglHelper eglHelper) {
        // The renderer passes itself to the encoder along with the scene, destination and progress
        // listener.
        mGifEncoder = new RLGifEncoder(mScene, mDestinationFile, mEncodeProgressListener, this);
    }

    @Override
    protected void encodeFrame(Matrix4f transformMatrix, RLSharedResources resources) {
        mSurfaceTexture.getTransformMatrix(transformMatrix.getArray());
        // Unlike the AVC renderers, the viewport uses the scene size as is, without rounding to
        // even numbers, and no surface is made current here.
        GLES20.glViewport(0, 0, (int) mScene.getFrameSize().width, (int) mScene.getFrameSize().height);
        GLES30.glClearColor(0f, 0f, 0f, 0f);
        GLES30.glClear(GLES30.GL_COLOR_BUFFER_BIT);
        mScene.render(transformMatrix, mCurrentFrameInfo.frameIndex, resources);
        if (mWatermark != Watermark.NONE && mWatermarkLayer != null){
            mWatermarkLayer.render(mScene.getProjectionMatrix(), transformMatrix, resources);
        }
        // cacheFrame runs after the scene and any watermark have been drawn.
        mGifEncoder.cacheFrame();
    }

    @Override
    protected void maybeFlushFrames() {
        if (encodedAlready()) {
            // Reached from maybeStopEncoding after playback ends; stopRecording is used there, and
            // cancelRecording on interrupt.
            mGifEncoder.stopRecording();
        }
    }

    @Override
    public void interrupt() {
        super.interrupt();
        if (mGifEncoder != null) mGifEncoder.cancelRecording();
    }
}
