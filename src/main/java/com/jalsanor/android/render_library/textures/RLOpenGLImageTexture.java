/*
 * Uploads an Android Bitmap into a GL 2D texture with linear filtering and edge clamping, and
 * records the bitmap's pixel size; release later deletes that texture by its name.
 */
package com.jalsanor.android.render_library.textures;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLUtils;

import com.jalsanor.android.render_library.type.RLSize;

public final class RLOpenGLImageTexture extends RLAbstractTexture {

    public RLOpenGLImageTexture(int renderName, RLSize size) {
        super(renderName, size);
    }

    /**
     * Uploads the bitmap into a new 2D texture. Must be called on the GL thread.
     */
    public static RLOpenGLImageTexture create(Bitmap bitmap) {
        int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[0]);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        // Fills level 0 from the bitmap, taking the GL format and type from the bitmap itself; the
        // texture is left bound to GL_TEXTURE_2D.
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
        // The size is in whole pixels, so a 640 by 480 bitmap gives RLSize(640, 480).
        return new RLOpenGLImageTexture(textures[0], new RLSize(bitmap.getWidth(), bitmap.getHeight()));
    }

    /**
     * Deletes the GL texture named by renderName.
     */
    @Override
    public final void release() {
        GLES20.glDeleteTextures(1, new int[] { renderName }, 0);
    }
}
