/*
 * Draws an image resource or a video-frame fallback resource as a textured quad, placing one
 * horizontal strip of a vertically stacked texture in the layer's box. The constructor used sets
 * classId, and both copy and render switch on it to cast the shared resource field. Without
 * children, render draws the quad with the basic texture program at the layer's opacity. With
 * children, render first draws them into a shared offscreen actors texture. It then draws the quad
 * through a mask program that reads the actors texture and the image texture. copy rebuilds the
 * layer against another resource list by matching resource names, recursing into children.
 */
package com.jalsanor.android.render_library.layers;

import android.opengl.GLES20;
import android.renderscript.Matrix4f;

import com.jalsanor.android.render_library.effects.RLEffect;
import com.jalsanor.android.render_library.programs.RLBasicTextureProgramV2;
import com.jalsanor.android.render_library.programs.RLMaskProgramV2;
import com.jalsanor.android.render_library.resources.RLSceneImageResource;
import com.jalsanor.android.render_library.resources.RLSceneResource;
import com.jalsanor.android.render_library.resources.RLSceneVideoFrameFallbackResource;
import com.jalsanor.android.render_library.textures.RLOpenGLDynamicTexture;
import com.jalsanor.android.render_library.type.RL3DPoint;
import com.jalsanor.android.render_library.utils.RLSharedResources;

import java.util.ArrayList;


public final class RLImageRenderLayer extends RLRenderLayer {
    /**
     * 0 when built from an image resource, 1 when built from a video-frame fallback resource; copy
     * and render have a branch only for these two values.
     */
    public final int classId;

    /**
     * Scratch matrices reused on every render call: modelMatrix is rebuilt from identity each time
     * and outputMatrix receives the product handed to the shader programs.
     */
    public final Matrix4f outputMatrix = new Matrix4f();
    public final Matrix4f modelMatrix = new Matrix4f();
    /**
     * Orthographic projection covering the whole frame, loaded only when the layer has children
     * and passed to them as their projection.
     */
    public final Matrix4f childMatrix = new Matrix4f();

    /**
     * Zero-based index of the strip to show within the resource's stacked texture; render adds 1
     * before turning it into an offset.
     */
    public final int layerIndex;

    /**
     * Picks the mask program when children exist: null uses mMaskProgramR, "r", "g" or "b" in any
     * case pick the matching image mask program, and any other string keeps the mImageMaskProgramR
     * default.
     */
    public final String maskChannel;

    public RLImageRenderLayer(RLSceneImageResource image, RL3DPoint position, RL3DPoint scale,
                              RL3DPoint rotation, float opacity, int layerIndex, String maskChannel) {
        super(image, position, scale, rotation, opacity);
        classId = 0;
        this.layerIndex = layerIndex;
        this.maskChannel = maskChannel;
    }

    public RLImageRenderLayer(RLSceneVideoFrameFallbackResource video, RL3DPoint position, RL3DPoint scale,
                              RL3DPoint rotation, float opacity, int layerIndex, String maskChannel) {
        super(video, position, scale, rotation, opacity);
        classId = 1;
        this.layerIndex = layerIndex;
        this.maskChannel = maskChannel;
    }

    /**
     * Looks up the resource with the same name in the given list and builds a new layer around it
     * with the same placement, layer index and mask channel. The loop does not stop at a match, so
     * when several resources share a name the last one wins. Children are copied recursively
     * against the same list, effects are shared by adding the same objects, and
     * IllegalStateException is thrown when no name matches.
     */
    @Override
    public RLRenderLayer copy(ArrayList<RLSceneResource> resources) {
        RLRenderLayer copiedLayer = null;
        switch(classId)
        {
            case 0:
            {
                // The name is read from the field before the local variable below shadows it; from
                // here on in this block, "resource" means the match found in the list.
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
                    copiedLayer = new RLImageRenderLayer((RLSceneImageResource)resource, position, scale,
                            rotation, opacity, layerIndex, maskChannel);
                    for (RLRenderLayer l : childRenderLayers)
                    {
                        RLRenderLayer renderLayer = l.copy(resources);
                        copiedLayer.childRenderLayers.add(renderLayer);
                    }
                    for (RLEffect e : effects)
                    {
                        copiedLayer.effects.add(e);
                    }
                }
                else
                {
                    throw new IllegalStateException("Can not find resource for name " + resourceName);
                }
            }
            break;
            case 1:
            {
                // Same lookup as the image branch, but the field is cast to the video-frame
                // fallback type, so a resource of the other type in the list under this name would
                // fail the cast.
                String resourceName = ((RLSceneVideoFrameFallbackResource)resource).name;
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
                    copiedLayer = new RLImageRenderLayer((RLSceneVideoFrameFallbackResource)resource, position, scale,
                            rotation, opacity, layerIndex, maskChannel);
                    for (RLRenderLayer l : childRenderLayers)
                    {
                        RLRenderLayer renderLayer = l.copy(resources);
                        copiedLayer.childRenderLayers.add(renderLayer);
                    }
                    for (RLEffect e : effects)
                    {
                        copiedLayer.effects.add(e);
                    }
                }
                else
                {
                    throw new IllegalStateException("Can not find resource for name " + resourceName);
                }
            }
            break;
        }

        return copiedLayer;
    }

    /**
     * Builds the model matrix from position, rotation, scale, anchor and layer strip, then either
     * draws the image directly or composites the children through a mask. GL state left behind
     * includes the active texture unit, bound textures, the bound program and blending enabled.
     */
    @Override
    public void render(Matrix4f projectionMatrix, Matrix4f viewMatrix, RLSharedResources resources) {

        switch (classId) {
            case 0:
            {
                // Chooses between the direct draw and the offscreen child pass below.
                boolean hasChildren = (childRenderLayers.size() != 0);

                // When creating a new FBO texture we need to setup childMatrix to
                // be the exact size of the FBO.
                // Since all children are rendered on a FBO texture.
                if (hasChildren) {
                    // Maps 0..width and 0..height of the frame to clip space, so children placed
                    // in frame coordinates land in the right spot of the frame-sized actors
                    // texture.
                    childMatrix.loadOrtho(0, resources.mFrameSize.width, 0,
                            resources.mFrameSize.height, -1, 1);
                }

                modelMatrix.loadIdentity();

                RLSceneImageResource r = (RLSceneImageResource) resource;

                // Each call applies after the previous ones, so a vertex is first sized, then
                // shifted by the anchor, then scaled, rotated and moved here. The y value flips
                // position.y, measured from the top, and drops it by the scaled height: frame
                // height 1080, position.y 100, renderSize.height 200, scale.y 1 gives 780, putting
                // the top edge at 980, which is 100 below the frame top.
                modelMatrix.translate(position.x, (resources.mFrameSize.height
                        - position.y) - (r.renderSize.height * scale.y), 0.0f);
                // Rotates by rotation.z degrees about the negative z axis, so a positive angle
                // turns clockwise when y points up.
                modelMatrix.rotate(rotation.z, 0.0f, 0.0f, -1.0f);
                modelMatrix.scale(scale.x, scale.y, 1.0f);

                // Translate to anchor point
                modelMatrix.translate(-r.anchorPoint.x, -r.anchorPoint.y, 0);

                // Scale
                modelMatrix.scale(r.renderSize.width, r.renderSize.height * r.layerCount, 1);

                int layerIndex = this.layerIndex + 1;

                // Offset into the stacked layers of the texture
                float layerOffset = (float) layerIndex / r.layerCount;
                layerOffset = layerOffset - 1;
                modelMatrix.translate(0, layerOffset, 0);

                // android.opengl.Matrix.multiplyMM stores model × view into the output array,
                // which is then given to the program as its model-view matrix.
                android.opengl.Matrix.multiplyMM(outputMatrix.getArray(), 0, modelMatrix.getArray(),
                        0, viewMatrix.getArray(), 0);

                // Direct path: samples the image texture on unit 0, and layer opacity is passed
                // only on this path.
                if (!hasChildren) {
                    GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
                    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, r.texture.renderName);

                    RLBasicTextureProgramV2 basicProgram = resources.mBasicProgram;
                    basicProgram.mModelViewMatrix = outputMatrix.getArray();
                    basicProgram.mProjectionMatrix = projectionMatrix.getArray();
                    basicProgram.setOpacity(opacity);
                    basicProgram.use();

                    // Standard alpha blending for non-premultiplied colour, unlike the GL_ONE
                    // source factor used in RLLayerEffects.draw.
                    GLES20.glEnable(GLES20.GL_BLEND);
                    GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);

                    // Four vertices as a triangle strip form the single quad.
                    GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
                } else {
                    // One actors texture is shared by every layer through RLSharedResources, the
                    // small one while exporting. Its contents are only valid until another layer
                    // renders into it.
                    RLOpenGLDynamicTexture actorsTexture;
                    if (resources.mExporting) {
                        actorsTexture = resources.mActorsTextureSmall;
                    } else {
                        actorsTexture = resources.mActorsTextureNormal;
                    }

                    // Render child layers to actors texture (normal or small)
                    actorsTexture.becomeRenderTarget();
                    {
                        // Clears to fully transparent so nothing left from an earlier layer shows
                        // through the mask.
                        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
                        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);

                        for (RLRenderLayer childRenderLayer : childRenderLayers) {
                            // Actor children get this image's texture name and target as their
                            // background before they render.
                            if (childRenderLayer instanceof RLActorRenderLayer) {
                                RLActorRenderLayer actorLayer = (RLActorRenderLayer) childRenderLayer;
                                actorLayer.backgroundTexture = r.texture.renderName;
                                actorLayer.backgroundTextureTarget = GLES20.GL_TEXTURE_2D;
                            }
                            // Children use the frame-sized orthographic matrix as their projection
                            // but share this layer's view matrix.
                            childRenderLayer.render(childMatrix, viewMatrix, resources);
                        }
                    }
                    // Rendering into the actors texture must end here, before that texture is
                    // bound as an input below.
                    actorsTexture.resignRenderTarget();

                    // Bind to image texture to channel 1
                    GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
                    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, r.texture.renderName);
                    // Bind to actors texture to channel 0
                    GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
                    // The actors texture goes on unit 0, which stays active for the program setup
                    // that follows.
                    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, actorsTexture.renderName);

                    RLMaskProgramV2 maskProgram = resources.mImageMaskProgramR;
                    if (maskChannel == null) {
                        maskProgram = resources.mMaskProgramR;
                    } else {
                        switch (maskChannel.toLowerCase()) {
                            case "r":
                                maskProgram = resources.mImageMaskProgramR;
                                break;
                            case "g":
                                maskProgram = resources.mImageMaskProgramG;
                                break;
                            case "b":
                                maskProgram = resources.mImageMaskProgramB;
                                break;
                        }
                    }

                    // Tells the mask program that the image texture is on unit 1, matching the
                    // GL_TEXTURE1 binding above.
                    maskProgram.mMaskTextureName = 1;
                    maskProgram.mModelViewMatrix = outputMatrix.getArray();
                    maskProgram.mProjectionMatrix = projectionMatrix.getArray();
                    maskProgram.use();

                    GLES20.glEnable(GLES20.GL_BLEND);
                    GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);

                    // The mask program draws the same quad and transform as the direct path, now
                    // compositing the children's render with the image.
                    GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
                }
            }
            break;
            // Same steps as the image branch, using the video-frame fallback resource's size,
            // anchor, layer count and texture.
            case 1: {
                boolean hasChildren = (childRenderLayers.size() != 0);

                // When creating a new FBO texture we need to setup childMatrix to
                // be the exact size of the FBO.
                // Since all children are rendered on a FBO texture.
                if (hasChildren) {
                    childMatrix.loadOrtho(0, resources.mFrameSize.width, 0,
                            resources.mFrameSize.height, -1, 1);
                }

                modelMatrix.loadIdentity();

                RLSceneVideoFrameFallbackResource r = (RLSceneVideoFrameFallbackResource) resource;

                modelMatrix.translate(position.x, (resources.mFrameSize.height
                        - position.y) - (r.renderSize.height * scale.y), 0.0f);
                modelMatrix.rotate(rotation.z, 0.0f, 0.0f, -1.0f);
                modelMatrix.scale(scale.x, scale.y, 1.0f);

                // Translate to anchor point
                modelMatrix.translate(-r.anchorPoint.x, -r.anchorPoint.y, 0);

                // Scale
                modelMatrix.scale(r.renderSize.width, r.renderSize.height * r.layerCount, 1);

                int layerIndex = this.layerIndex + 1;

                // Offset into the stacked layers of the texture
                float layerOffset = (float) layerIndex / r.layerCount;
                layerOffset = layerOffset - 1;
                modelMatrix.translate(0, layerOffset, 0);

                android.opengl.Matrix.multiplyMM(outputMatrix.getArray(), 0, modelMatrix.getArray(),
                        0, viewMatrix.getArray(), 0);

                if (!hasChildren) {
                    GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
                    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, r.texture.renderName);

                    RLBasicTextureProgramV2 basicProgram = resources.mBasicProgram;
                    basicProgram.mModelViewMatrix = outputMatrix.getArray();
                    basicProgram.mProjectionMatrix = projectionMatrix.getArray();
                    basicProgram.setOpacity(opacity);
                    basicProgram.use();

                    GLES20.glEnable(GLES20.GL_BLEND);
                    GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);

                    GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
                } else {
                    RLOpenGLDynamicTexture actorsTexture;
                    if (resources.mExporting) {
                        actorsTexture = resources.mActorsTextureSmall;
                    } else {
                        actorsTexture = resources.mActorsTextureNormal;
                    }

                    // Render child layers to actors texture (normal or small)
                    actorsTexture.becomeRenderTarget();
                    {
                        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
                        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);

                        // Unlike the image branch, actor children are not given this layer's
                        // texture as background here, so they keep whatever background they
                        // already had.
                        for (RLRenderLayer childRenderLayer : childRenderLayers) {
                            childRenderLayer.render(childMatrix, viewMatrix, resources);
                        }
                    }
                    actorsTexture.resignRenderTarget();

                    // Bind to image texture to channel 1
                    GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
                    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, r.texture.renderName);
                    // Bind to actors texture to channel 0
                    GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
                    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, actorsTexture.renderName);

                    RLMaskProgramV2 maskProgram = resources.mImageMaskProgramR;
                    if (maskChannel == null) {
                        maskProgram = resources.mMaskProgramR;
                    } else {
                        switch (maskChannel.toLowerCase()) {
                            case "r":
                                maskProgram = resources.mImageMaskProgramR;
                                break;
                            case "g":
                                maskProgram = resources.mImageMaskProgramG;
                                break;
                            case "b":
                                maskProgram = resources.mImageMaskProgramB;
                                break;
                        }
                    }

                    // Must stay in step with the GL_TEXTURE1 binding above, as in the image
                    // branch.
                    maskProgram.mMaskTextureName = 1;
                    maskProgram.mModelViewMatrix = outputMatrix.getArray();
                    maskProgram.mProjectionMatrix = projectionMatrix.getArray();
                    maskProgram.use();

                    GLES20.glEnable(GLES20.GL_BLEND);
                    GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);

                    GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
                }
            }
            break;
        }
    }
}
