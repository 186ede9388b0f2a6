/*
 * Prepares an OpenGL external texture and a SurfaceTexture bound to it, so video frames can be
 * streamed into a scene. setup must run on the GL thread: it generates a texture name into
 * textureName[0], configures it on the external OES target and creates a SurfaceTexture sized to
 * renderSize. release frees the SurfaceTexture and deletes the texture, and a later setup builds
 * both again.
 */
package com.jalsanor.android.render_library.resources;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;

import com.jalsanor.android.render_library.type.RLSize;
import com.jalsanor.android.render_library.utils.GLUtil;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.Arrays;
import java.util.Objects;

import javax.microedition.khronos.opengles.GL10;

public final class RLSceneVideoResource extends RLSceneResource {

    public RLSceneVideoResource(String name, String path, int layerCount, RLSize renderSize) {
        super(name);

        this.path = path;
        this.layerCount = layerCount;

        this.renderSize = renderSize;
    }

    public final String path;
    public final int layerCount;
    /**
     * One-element array because glGenTextures and glDeleteTextures take an array; 0 means no
     * texture is held, since GL never hands out 0 as a texture name.
     */
    public final int[] textureName = new int[1];

    /**
     * Four (s, t) corner pairs spanning the whole texture from 0 to 1.
     */
    public final float[] textureCoords = new float[]{
            0, 0,
            1, 0,
            0, 1,
            1, 1
    };
    public SurfaceTexture mSurfaceTexture;
    public int mRenderTarget;

    /**
     * Re-creates another instance of the object based on the current values.
     *
     * @return object copy
     */
    @Override
    public RLSceneResource copy() {
        // Going through the constructor gives the copy a fresh textureName, mRenderTarget 0 and no
        // SurfaceTexture, so it must be set up on its own; equals compares these, so a set-up
        // original and its fresh copy are not equal.
        RLSceneVideoResource copy = new RLSceneVideoResource(name, path, layerCount, renderSize);
        copy.renderSize = this.renderSize;
        copy.resourceSize = this.resourceSize;
        copy.anchorPoint = this.anchorPoint;
        return copy;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;
        RLSceneVideoResource that = (RLSceneVideoResource) o;
        return layerCount == that.layerCount && mRenderTarget == that.mRenderTarget && Objects.equals(path, that.path) && Arrays.equals(textureName, that.textureName) && Arrays.equals(textureCoords, that.textureCoords) && Objects.equals(mSurfaceTexture, that.mSurfaceTexture);
    }

    @Override
    public int hashCode() {
        int result = Objects.hash(super.hashCode(), path, layerCount, false, null, mRenderTarget, mSurfaceTexture);
        result = 31 * result + Arrays.hashCode(textureName);
        result = 31 * result + Arrays.hashCode(textureCoords);
        return result;
    }

    @Override
    public void release() {
        if (mSurfaceTexture != null) {
            mSurfaceTexture.release();
            mSurfaceTexture = null;
        }
        // Skipping the delete when the name is 0 keeps a second release, or one before any setup,
        // from issuing a GL call.
        if (textureName[0] != 0) {
            GLES20.glDeleteTextures(1, textureName, 0);
            textureName[0] = 0;
        }
    }

    @Override
    public void setup(Context context) {
        ByteBuffer textureBuffer = ByteBuffer.allocateDirect(textureCoords.length * Float.BYTES)
                .order(ByteOrder.nativeOrder());
        FloatBuffer textureVertices = textureBuffer.asFloatBuffer().put(textureCoords);
        textureVertices.position(0);
        // An earlier setup's texture went with that GL thread's context; only its SurfaceTexture
        // is left to release.
        if (mSurfaceTexture != null) {
            mSurfaceTexture.release();
        }
        GLES20.glGenTextures(1, textureName, 0);
        GLUtil.checkGlError("Texture generate");

        // A SurfaceTexture needs an external OES texture rather than GL_TEXTURE_2D, and external
        // textures allow only clamp-to-edge wrapping.
        mRenderTarget = GLES11Ext.GL_TEXTURE_EXTERNAL_OES;

        GLES20.glBindTexture(mRenderTarget, textureName[0]);
        GLES20.glTexParameteri(mRenderTarget, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
        GLES20.glTexParameteri(mRenderTarget, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
        GLES20.glTexParameteri(mRenderTarget, GL10.GL_TEXTURE_WRAP_S, GL10.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(mRenderTarget, GL10.GL_TEXTURE_WRAP_T, GL10.GL_CLAMP_TO_EDGE);
        GLUtil.checkGlError("Texture bind");

        mSurfaceTexture = new SurfaceTexture(textureName[0]);
        // The float size is truncated to int, so a renderSize of 1280.7 by 720.2 gives a 1280 by
        // 720 buffer.
        mSurfaceTexture.setDefaultBufferSize((int) renderSize.width, (int) renderSize.height);
    }

    @Override
    public String toString() {
        return "RLSceneVideoResource" + "{" +
                "mPath='" + path + "'" +
                ", name=" + name +
                ", mLayerCount=" + layerCount +
                ", mMaskIsBlackDrawnWhiteIgnored=" + false +
                ", mRenderSize=" + renderSize +
                ", mAudioTrackInfos=" + null +
                ", anchorPoint=" + anchorPoint +
                "}";
    }
}
