/*
 * Renders each scene frame with OpenGL ES and, when the GIF encoder reports ready, reads the
 * pixels back and posts them to the encoder's Handler. setupEncoder must run before encodeFrame.
 * maybeFlushFrames also needs it whenever encodedAlready() is true, because both use mGifEncoder
 * without a null check. The encoder is driven only by Handler messages: code 3 carries a frame,
 * code 1 comes from maybeFlushFrames and code 2 from interrupt.
 */
package com.jalsanor.android.render_library.renderers.encoders.gif;

import android.content.Context;
import android.opengl.GLES20;
import android.os.Handler;
import android.renderscript.Matrix4f;

import com.jalsanor.android.render_library.widgets.SceneView$EglHelper;

import com.jalsanor.android.messages.utilities.export.Exporter;
import com.jalsanor.android.render_library.encoders.gif.RLGifEncoder;
import com.jalsanor.android.render_library.layers.RLRenderLayer;
import com.jalsanor.android.render_library.layers.RLSpriteRenderLayer;
import com.jalsanor.android.render_library.renderers.encoders.RLEncoderRenderer;
import com.jalsanor.android.render_library.scene.RLScene;
import com.jalsanor.android.render_library.type.Watermark;
import com.jalsanor.android.render_library.utils.RLSharedResources;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class RLGifGifRenderer extends RLEncoderRenderer {
    public RLGifEncoder mGifEncoder;

    @Override
    public void encodeFrame(final Matrix4f matrix4f, final RLSharedResources resources) {
        // Writes the surface texture's transform straight into the Matrix4f's backing array, so
        // the scene render below uses this frame's transform.
        mSurfaceTexture.getTransformMatrix(matrix4f.getArray());

        GLES20.glViewport(0, 0, (int) mScene.getFrameSize().width, (int) mScene.getFrameSize().height);
        GLES20.glClearColor(0f, 0f, 0f, 0f);
        // Clearing to fully transparent black means pixels the scene leaves untouched read back
        // with alpha zero.
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);

        mScene.render(matrix4f, mCurrentFrameInfo.frameIndex, resources);

        RLRenderLayer watermarkLayer;
        // The watermark draws after the scene so it lands on top; the field is read once into a
        // local.
        if (mWatermark != Watermark.NONE && (watermarkLayer = mWatermarkLayer) != null) {
            watermarkLayer.render(mScene.getProjectionMatrix(), matrix4f, resources);
        }

        final boolean ready;
        // The flag is read while holding mReadyFence; when it is false the frame is still drawn,
        // but nothing is read back or sent.
        synchronized (mGifEncoder.mReadyFence) {
            ready = mGifEncoder.mReady;
        }

        if (ready) {
            // Four bytes per RGBA pixel; the read covers the encoder's width and height from the
            // framebuffer's lower-left corner, not the viewport size.
            final ByteBuffer allocateDirect = ByteBuffer.allocateDirect(mGifEncoder.mWidth * mGifEncoder.mHeight * 4);
            // Little-endian order turns each RGBA byte quad into one int with red in the low byte
            // and alpha in the high byte.
            allocateDirect.order(ByteOrder.LITTLE_ENDIAN);
            GLES20.glReadPixels(0, 0, mGifEncoder.mWidth, mGifEncoder.mHeight, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, allocateDirect);
            allocateDirect.rewind();
            // A new array is made each frame because it travels inside the message and is used
            // later on the handler's thread.
            final int[] array = new int[mGifEncoder.mWidth * mGifEncoder.mHeight];
            allocateDirect.asIntBuffer().get(array);
            final Handler handler = mGifEncoder.mHandler;
            if (handler != null) {
                handler.sendMessage(handler.obtainMessage(3, array));
            }
        }
    }

    @Override
    public void interrupt() {
        if (mGifEncoder != null && mGifEncoder.mHandler != null)
            mGifEncoder.mHandler.sendMessage(mGifEncoder.mHandler.obtainMessage(2));
    }

    @Override
    public void maybeFlushFrames() {
        if (encodedAlready() && mGifEncoder.mHandler != null)
            mGifEncoder.mHandler.sendMessage(mGifEncoder.mHandler.obtainMessage(1));
    }

    @Override
    public void setupEncoder(final SceneView$EglHelper eglHelper) {
        mGifEncoder = new RLGifEncoder(mScene, mDestinationFile, mEncodeProgressListener);
    }

    public RLGifGifRenderer(
            final Context context,
            final RLScene scene,
            final String name,
            final File sourceFile,
            final File destinationFile,
            final Exporter exporter,
            final RLRenderLayer textOverlayLayer,
            final boolean cropSupported) {
        super(context, scene, name, sourceFile, destinationFile, exporter, textOverlayLayer, cropSupported);
    }
}
