/*
 * Draws one image resource as a textured quad at the layer's opacity, using the basic texture
 * program. With align 1 it pins the texture, at its own size, near the right edge of the frame,
 * ignoring position, scale and rotation. Otherwise it places the quad by position, rotation, scale
 * and the image's anchor point. copy relinks the layer to another resource list by name and copies
 * children and effects, though render never draws the children.
 */
package com.jalsanor.android.render_library.layers;

import android.opengl.GLES20;
import android.renderscript.Matrix4f;

import com.jalsanor.android.render_library.effects.RLEffect;
import com.jalsanor.android.render_library.programs.RLBasicTextureProgramV2;
import com.jalsanor.android.render_library.resources.RLSceneImageResource;
import com.jalsanor.android.render_library.resources.RLSceneResource;
import com.jalsanor.android.render_library.type.RL3DPoint;
import com.jalsanor.android.render_library.utils.RLSharedResources;

import java.util.ArrayList;


public final class RLSpriteRenderLayer extends RLRenderLayer {
    /**
     * 1 selects the right-aligned placement in render; any other value uses the positioned
     * placement. The four-argument constructor sets 0 and full opacity.
     */
    public final int align;

    public final Matrix4f outputMatrix = new Matrix4f();
    public final Matrix4f modelMatrix = new Matrix4f();

    public RLSpriteRenderLayer(RLSceneImageResource image, RL3DPoint position, RL3DPoint scale, RL3DPoint rotation) {
        super(image, position, scale, rotation, 1.0f);
        align = 0;
    }

    public RLSpriteRenderLayer(RLSceneImageResource image, RL3DPoint position, RL3DPoint scale,
                               RL3DPoint rotation, float opacity, int align) {
        super(image, position, scale, rotation, opacity);
        this.align = align;
    }

    /**
     * Matches on name like the image layer: the last resource with the same name wins, children
     * are copied recursively, effects are shared objects, and no match throws
     * IllegalStateException.
     */
    @Override
    public RLRenderLayer copy(ArrayList<RLSceneResource> resources) {
        String resourceName = ((RLSceneImageResource)resource).name;
        RLSceneResource resource = null;

        for (RLSceneResource r : resources)
        {
            if (r.name.equals(resourceName))
            {
                resource = r;
            }
        }

        if (resource != null)
        {
            RLRenderLayer copiedLayer = new RLSpriteRenderLayer((RLSceneImageResource) resource,
                    position, scale, rotation, opacity, align);
            for (RLRenderLayer l : childRenderLayers)
            {
                RLRenderLayer renderLayer = l.copy(resources);
                copiedLayer.childRenderLayers.add(renderLayer);
            }
            for (RLEffect e : effects)
            {
                copiedLayer.effects.add(e);
            }

            return copiedLayer;
        }
        else
        {
            throw new IllegalStateException("Can not find resource for name " + resourceName);
        }
    }

    @Override
    public void render(Matrix4f projectionMatrix, Matrix4f viewMatrix, RLSharedResources resources) {
        modelMatrix.loadIdentity();

        // Check render anchor type
        if (align == 1) {
            // align here is right
            RLSceneImageResource r = (RLSceneImageResource) resource;

            // Position param is not used here
            modelMatrix.translate(resources.mFrameSize.width, 0.0f, 0.0f);
            // A 0-degree rotation and a scale of 1 leave the matrix unchanged, so this branch
            // keeps only the translations and the size scale.
            modelMatrix.rotate(0.0f, 0.0f, 0.0f, -1.0f);
            modelMatrix.scale(1, 1, 1.0f);

            // Translate to anchor point
            modelMatrix.translate(-r.texture.mSize.width - 8.0f, 8.0f, 0.0f);

            // Scale
            modelMatrix.scale(r.texture.mSize.width, r.texture.mSize.height, 1.0f);
        } else {
            // Flips position.y from top-down to bottom-up without subtracting the height; the
            // anchor shift below does that instead.
            modelMatrix.translate(position.x, (resources.mFrameSize.height - position.y), 0.0f);
            modelMatrix.rotate(rotation.z, 0.0f, 0.0f, -1.0f);
            modelMatrix.scale(scale.x, scale.y, 1.0f);

            RLSceneImageResource r = (RLSceneImageResource) resource;

            // Translate to anchor point
            modelMatrix.translate(-r.anchorPoint.x, -(r.texture.mSize.height - r.anchorPoint.y), 0.0f);

            // Scale
            modelMatrix.scale(r.texture.mSize.width, r.texture.mSize.height, 1);
        }

        android.opengl.Matrix.multiplyMM(outputMatrix.getArray(), 0, modelMatrix.getArray(), 0,
                viewMatrix.getArray(), 0);

        // Re-cast here because the branch variables are out of scope; this cast applies on both
        // paths.
        RLSceneImageResource r = (RLSceneImageResource) resource;

        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, r.texture.renderName);

        RLBasicTextureProgramV2 basicProgram = resources.mBasicProgram;
        basicProgram.mModelViewMatrix = outputMatrix.getArray();
        basicProgram.mProjectionMatrix = projectionMatrix.getArray();
        // Opacity applies on both placements; the right-aligned layer built by the four-argument
        // constructor uses 1.0.
        basicProgram.setOpacity(opacity);
        basicProgram.use();

        GLES20.glEnable(GLES20.GL_BLEND);
        // Non-premultiplied alpha blending, the same as the direct path of the image layer.
        GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);

        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
    }
}
