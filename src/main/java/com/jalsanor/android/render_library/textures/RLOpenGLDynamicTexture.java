/*
 * Wraps an offscreen RGBA texture and its own framebuffer so that GL drawing can be redirected
 * into the texture. createRGBATexture allocates both on the GL thread. becomeRenderTarget and
 * resignRenderTarget then bracket the drawing: the first saves the current framebuffer binding and
 * viewport into fields and switches to the texture, and the second restores what was saved. They
 * must therefore be called as a pair, in that order. release deletes the framebuffer, the render
 * buffers and the texture.
 */
package com.jalsanor.android.render_library.textures;

import android.opengl.GLES20;

import com.jalsanor.android.render_library.type.RLRect;
import com.jalsanor.android.render_library.type.RLSize;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.IntBuffer;

public final class RLOpenGLDynamicTexture extends RLAbstractTexture {
    /**
     * Holds the generated texture name in a one-element array; its only entry equals renderName.
     */
    public int[] textureLocation;
    /**
     * Render buffer names that release deletes; createRGBATexture leaves this empty, so no render
     * buffers are deleted for textures it makes.
     */
    public int[] renderBuffers;
    public int mFramebuffer;
    /**
     * The framebuffer that was bound before the latest becomeRenderTarget call; resignRenderTarget
     * binds it again.
     */
    public int mStoredFramebuffer;
	/**
	 * Four-int scratch array that each becomeRenderTarget call reuses to read the viewport as x,
	 * y, width, height.
	 */
	public int[] mStoredViewport;
	public RLRect mStoredRect;

    public RLOpenGLDynamicTexture(int renderName, RLSize size) {
        super(renderName, size);
    }

    /**
     * Makes an RGBA texture of the given size attached to a new framebuffer, ready to become a
     * render target. Must be called on the GL thread.
     */
    public static RLOpenGLDynamicTexture createRGBATexture(RLSize size) {
        int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[0]);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        // Passing null data allocates width by height RGBA storage with undefined contents. The
        // float sizes are truncated, so 99.7 becomes 99.
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, (int) size.width, (int) size.height,
                0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);

        int[] framebuffers = new int[1];
        GLES20.glGenFramebuffers(1, framebuffers, 0);
        int[] stored = new int[1];
        // The current binding is read before the new framebuffer is bound and is restored
        // afterwards, so creating a texture does not change where later drawing goes.
        GLES20.glGetIntegerv(GLES20.GL_FRAMEBUFFER_BINDING, stored, 0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebuffers[0]);
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0,
                GLES20.GL_TEXTURE_2D, textures[0], 0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, stored[0]);

        RLOpenGLDynamicTexture texture = new RLOpenGLDynamicTexture(textures[0], size);
        texture.textureLocation = textures;
        texture.renderBuffers = new int[0];
        texture.mFramebuffer = framebuffers[0];
        texture.mStoredFramebuffer = stored[0];
        texture.mStoredViewport = new int[4];
        return texture;
    }

    // should be called on a GL thread
    public final void becomeRenderTarget() {
        int[] stored = new int[1];
        GLES20.glGetIntegerv(GLES20.GL_FRAMEBUFFER_BINDING, stored, 0);
        mStoredFramebuffer = stored[0];
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mFramebuffer);

		// The viewport values are copied into a new RLRect, so mStoredRect keeps them even after
		// later calls overwrite the shared array.
		int[] viewport = mStoredViewport;
		GLES20.glGetIntegerv(GLES20.GL_VIEWPORT, viewport ,0);
		mStoredRect = new RLRect(viewport[0], viewport[1], viewport[2], viewport[3]);
		// The viewport now covers the whole texture, for example 0, 0, 256, 256 for a 256 by 256
		// size.
		GLES20.glViewport(0, 0, (int)mSize.width, (int)mSize.height);
	}

    // should be called on a GL thread
    public final void resignRenderTarget() {
        // Uses the values saved by the latest becomeRenderTarget call; mStoredRect is null until
        // that method has run once.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mStoredFramebuffer);
		// left() and top() return the smaller of origin and origin plus size, which for a
		// viewport's positive width and height is just the stored x and y.
		GLES20.glViewport((int)mStoredRect.left(), (int)mStoredRect.top(), (int)mStoredRect.size.width, (int)mStoredRect.size.height);
	}

    @Override
    public final void release() {
        GLES20.glDeleteFramebuffers(1, new int[]{mFramebuffer}, 0);
        {
            // The Buffer cast keeps position(0) binding to the Buffer method on older runtimes,
            // and position(0) makes GL read from the first name. The count passed is the array
            // length, so GL reads every name.
            IntBuffer intBufferRenderLoc = ByteBuffer.allocateDirect(renderBuffers.length * 4)
                    .order(ByteOrder.nativeOrder()).asIntBuffer();
            ((Buffer) intBufferRenderLoc.put(renderBuffers)).position(0);

            GLES20.glDeleteRenderbuffers(renderBuffers.length, intBufferRenderLoc);
        }
        {
            IntBuffer intBufferTexLoc = ByteBuffer.allocateDirect(textureLocation.length * 4)
                    .order(ByteOrder.nativeOrder()).asIntBuffer();
            ((Buffer) intBufferTexLoc.put(textureLocation)).position(0);

            // The count is one, which covers the single entry that createRGBATexture stores.
            GLES20.glDeleteTextures(1, intBufferTexLoc);
        }
    }
}
