/*
 * Holds the state an effect chain works with and steps through a list of temporary render
 * textures. chooseTempRenderBuffer stops rendering into the current texture, records it as
 * previousFBO, then moves to the next one and clears it. currentFBOposition should start at -1 so
 * the first call just starts on index 0. With two textures: -1 binds 0, then previousFBO becomes 0
 * and 1 is bound, then previousFBO becomes 1 and nothing new is bound. draw blends with a GL_ONE
 * source factor, which assumes premultiplied colour.
 */
package com.jalsanor.android.render_library.layers;

import android.opengl.GLES20;

import com.jalsanor.android.render_library.effects.RLEffect;
import com.jalsanor.android.render_library.resources.RLSceneActorResource;
import com.jalsanor.android.render_library.textures.RLOpenGLDynamicTexture;
import com.jalsanor.android.render_library.utils.RLSharedResources;

import java.util.ArrayList;

public final class RLLayerEffects {

    public RLSharedResources resources;
    public float opacity;
    public RLSceneActorResource resource;
    public RLOpenGLDynamicTexture previousFBO;
    public ArrayList<RLEffect> effects;

    public ArrayList<RLOpenGLDynamicTexture> tempFbos;
    public int currentFBOposition;

    public void chooseTempRenderBuffer()
    {
        // Skipped while the position is still below zero, so the first call does not resign a
        // texture that was never made a target.
        if (currentFBOposition >= 0)
        {
            RLOpenGLDynamicTexture texture = tempFbos.get(currentFBOposition);
            texture.resignRenderTarget();

            previousFBO = texture;
        }

        // At the last texture the position stops advancing, so later calls only resign that same
        // texture again and leave no target bound.
        if (currentFBOposition < tempFbos.size() - 1)
        {
            currentFBOposition++;
            RLOpenGLDynamicTexture texture = tempFbos.get(currentFBOposition);
            texture.becomeRenderTarget();

            GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        }
    }

    public static void draw()
    {
        GLES20.glEnable(GLES20.GL_BLEND);
        GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);

        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
    }
}
