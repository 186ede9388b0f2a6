/*
 * Draws a video texture as a placed, rotated and scaled quad, optionally masked by its child
 * layers drawn offscreen first. The constructor packs its arguments into a crop transformer
 * factory that acts only as a holder. Each render call picks a transform type from the test flag
 * and the shared decoder state, builds a fresh RLNoCropTransformer from the factory fields, and
 * branches on its variant to derive a model matrix. It then multiplies that matrix with the
 * model-view matrix into the layer's shared outputMatrix and issues the GL draw. copy rebuilds the
 * layer against another resource list, matching the resource by name.
 */
package com.jalsanor.android.render_library.layers;

import android.media.MediaFormat;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.renderscript.Matrix4f;

import com.jalsanor.android.render_library.effects.RLEffect;
import com.jalsanor.android.render_library.layers.crop.RLCropVideoTransformerFactory;
import com.jalsanor.android.render_library.layers.crop.RLNoCropTransformer;
import com.jalsanor.android.render_library.programs.RLBasicTextureProgramV2;
import com.jalsanor.android.render_library.programs.RLMaskProgramV2;
import com.jalsanor.android.render_library.resources.RLSceneResource;
import com.jalsanor.android.render_library.resources.RLSceneVideoResource;
import com.jalsanor.android.render_library.textures.RLOpenGLDynamicTexture;
import com.jalsanor.android.render_library.type.RL3DPoint;
import com.jalsanor.android.render_library.type.RLSize;
import com.jalsanor.android.render_library.utils.RLSharedResources;

import java.util.ArrayList;
import java.util.List;

public final class RLVideoRenderLayer extends RLRenderLayer {
    /**
     * Slot of this layer among resource.layerCount bands; render turns it into a y offset of
     * (layerIndex + 1) / layerCount - 1, so with 2 layers index 0 gives -0.5 and index 1 gives 0.
     */
    public final int layerIndex;
    /**
     * Handed to the factory and from there to each transformer; render overwrites the
     * transformer's videoSize width and height every frame from the media format.
     */
    public final RLSize videoSize;
    /**
     * Selects the mask program through sharedResources.getMaskProgram whenever a mask pass runs.
     */
    public final String maskChannel;
    /**
     * Only a holder of the constructor arguments; render reads its fields to build a new
     * transformer every frame.
     */
    public final RLCropVideoTransformerFactory cropTransformerFactory;
    /**
     * When set, render passes transform type 3 to the transformer instead of consulting crop
     * support or the media format.
     */
    public boolean mTest;

    public RLVideoRenderLayer(RLSceneVideoResource resource, RL3DPoint position, RL3DPoint scale, RL3DPoint rotation, float opacity, int layerIndex, RLSize videoSize, String maskChannel) {
        super(resource, position, scale, rotation, opacity);
        this.layerIndex = layerIndex;
        this.videoSize = videoSize;
        // One matrix per layer, shared through the factory, so every render writes its model-view
        // result into the same array that the programs then read.
        final Matrix4f outputMatrix = new Matrix4f();
        this.maskChannel = maskChannel;

        // The factory holds references, so it sees children added to childRenderLayers later, such
        // as those copy adds after construction.
        RLCropVideoTransformerFactory factory = new RLCropVideoTransformerFactory();
        // Reads this.resource as set by the superclass constructor, cast back to the video type.
        factory.resource = (RLSceneVideoResource) this.resource;
        factory.layerIndex = layerIndex;
        factory.videoSize = videoSize;
        factory.maskChannel = maskChannel;
        factory.position = position;
        factory.scale = scale;
        factory.rotation = rotation;
        factory.opacity = opacity;
        factory.childRenderLayers = this.childRenderLayers;
        factory.outputMatrix = outputMatrix;
        cropTransformerFactory = factory;
    }

    /**
     * Builds a twin layer bound to the resource with the same name in resources; children are
     * copied recursively against the same list, while effects are added as the same objects.
     */
    public RLRenderLayer copy(ArrayList resources) {
        RLSceneVideoResource resourceVideo = (RLSceneVideoResource) resource;
        String name = resourceVideo.name;

        RLSceneResource copyResource = null;
        // There is no break, so when several resources share the name the last one wins.
        for (RLSceneResource res : (ArrayList<RLSceneResource>) resources) {
            if (res.name.equals(name)) copyResource = res;
        }
        if (copyResource != null) {
            RLRenderLayer layer = new RLVideoRenderLayer((RLSceneVideoResource) copyResource, position, scale, rotation, opacity, layerIndex, videoSize, maskChannel);
            for (RLRenderLayer childRenderLayer : childRenderLayers) {
                layer.childRenderLayers.add(childRenderLayer.copy(resources));
            }
            for (RLEffect effect : effects) {
                layer.effects.add(effect);
            }
            return layer;
        } else {
            // A missing name is fatal, and an Error rather than an exception is thrown.
            throw new Error("Can not find resource for name " + name);
        }
    }

    /**
     * Called per frame with projection and model-view matrices; as a side effect it changes the
     * active texture unit, bound textures, blending and current program, and leaves blending
     * enabled after a mask draw.
     */
    public void render(Matrix4f pm_matrix, Matrix4f mv_matrix, RLSharedResources sharedResources) {
        // Transform types: 0 when the decoder applies the crop itself, 1 when frames are padded to
        // 16-pixel blocks, 2 when the decoder reports a crop region smaller than the frame, 3 in test mode.
        int transformType;
        // Test mode outranks decoder crop support, and crop support outranks any inspection of the
        // media format.
        if (mTest) {
            transformType = 3;
        } else if (sharedResources.mCropSupported) {
            transformType = 0;
        } else {
            transformType = 1;
            // With no format yet the padded-block type stays, and its branch then stops after the
            // placement transforms without drawing.
            MediaFormat format = sharedResources.mMediaFormat;
            if (format != null) {
                int videoWidth = format.getInteger("width");
                int videoHeight = format.getInteger("height");
                // Crop edges are inclusive, so crop-left 0 and crop-right 1919 give a width of
                // 1920.
                int cropWidth = format.getInteger("crop-right") - format.getInteger("crop-left") + 1;
                int cropHeight = format.getInteger("crop-bottom") - format.getInteger("crop-top") + 1;
                // A mismatch on either axis, e.g. a 1088-high frame with a 1080-high crop, selects
                // type 2; equal sizes keep type 1.
                if (videoWidth - cropWidth != 0 || videoHeight - cropHeight != 0) {
                    transformType = 2;
                }
            }
        }
        // Rebuilt every frame from the factory fields; the transform type goes in last, and the
        // switch below branches on the transformer's variant.
        final RLNoCropTransformer transformer = new RLNoCropTransformer(cropTransformerFactory.resource,
                cropTransformerFactory.layerIndex, cropTransformerFactory.videoSize,
                cropTransformerFactory.maskChannel, cropTransformerFactory.position,
                cropTransformerFactory.scale, cropTransformerFactory.rotation, cropTransformerFactory.opacity,
                cropTransformerFactory.childRenderLayers, cropTransformerFactory.outputMatrix, null, null, transformType);

        // These locals serve different roles by branch: in case 1, count first holds a width
        // remainder and then padding rows, and opacity briefly holds the padded width.
        int count;
        float opacity;
        RLBasicTextureProgramV2 videoProgram;
        RLMaskProgramV2 maskProgram;
        Matrix4f modelMatrix;

        RL3DPoint position = transformer.position;
        RL3DPoint rotation = transformer.rotation;
        RL3DPoint scale = transformer.scale;
        Matrix4f outputMatrix = transformer.outputMatrix;
        RLSceneVideoResource resource = transformer.resource;
        int layerIndex = transformer.layerIndex;

        // Every branch starts the model matrix with the same placement: translate to the position
        // with y flipped, rotate about -z, scale, then shift by the anchor point. Matrix4f
        // post-multiplies, so the last call acts first on the vertices.
        switch (transformer.variant) {
            case 0:
                // This type reads the media format with no null check, so a format must already be
                // present.
                modelMatrix = transformer.modelMatrix = new Matrix4f();
                MediaFormat format = sharedResources.mMediaFormat;
                float frameWidth = sharedResources.mFrameSize.width;
                float frameHeight = sharedResources.mFrameSize.height;
                int videoWidth = format.getInteger("width");
                int videoHeight = format.getInteger("height");
                transformer.videoSize.width = videoWidth;
                transformer.videoSize.height = videoHeight;
                opacity = transformer.opacity;

                // Example of the y flip: with frame height 1920, position.y 100, render height 400
                // and scale.y 1, the translation is 1920 - 100 - 400 = 1420.
                modelMatrix.translate(position.x, frameHeight - position.y - (resource.renderSize.height * scale.y), 0);
                modelMatrix.rotate(rotation.z, 0, 0, -1.0f);
                modelMatrix.scale(scale.x, scale.y, 1);
                modelMatrix.translate(-resource.anchorPoint.x, -resource.anchorPoint.y, 0);

                // Combined with the next scale, the video size cancels and the net scale is
                // frameWidth by frameHeight times layerCount, e.g. 1080 by 3840 for a 1080x1920
                // frame split into two layers.
                modelMatrix.scale(frameWidth / transformer.videoSize.width, frameHeight / (transformer.videoSize.height / ((float) resource.layerCount)), 1);
                modelMatrix.scale(transformer.videoSize.width, transformer.videoSize.height, 1);
                // Applied before both scales, this moves the quad by (layerIndex + 1) / layerCount
                // - 1 of its height, e.g. -0.5 for index 0 of 2.
                modelMatrix.translate(0, ((float) (layerIndex + 1)) / ((float) resource.layerCount) - 1, 0);

                // The product is modelMatrix times mv_matrix, written into the shared outputMatrix
                // array that both programs below read.
                Matrix.multiplyMM(outputMatrix.getArray(), 0, modelMatrix.getArray(), 0, mv_matrix.getArray(), 0);

                // Mask path: the children draw into an offscreen actor texture, which is then
                // combined with the video in one blended draw.
                if (transformer.shouldDrawMask()) {
                    RLOpenGLDynamicTexture texture;
                    // Exporting renders into the small actor texture, while preview uses the
                    // normal one.
                    if (sharedResources.mExporting) {
                        texture = sharedResources.mActorsTextureSmall;
                    } else {
                        texture = sharedResources.mActorsTextureNormal;
                    }

                    // Drawing goes into the texture until resignRenderTarget; it is cleared to
                    // transparent black, so areas no child covers stay empty.
                    texture.becomeRenderTarget();
                    GLES20.glClearColor(0f, 0f, 0f, 0f);
                    GLES20.glClear(16384);

                    Matrix4f matrix = new Matrix4f();
                    transformer.childMatrix = matrix;
                    // For type 0 the children's ortho spans the frame size, while types 1 and 2
                    // use resource.renderSize instead.
                    matrix.loadOrtho(0, frameWidth, 0, frameHeight, -1, 1);
                    for (RLRenderLayer childLayer : (List<RLRenderLayer>) transformer.childRenderLayers) {
                        // Actor children receive the video texture and its target before drawing,
                        // so they can sample the video as background.
                        if (childLayer instanceof RLActorRenderLayer) {
                            ((RLActorRenderLayer) childLayer).backgroundTexture = resource.textureName[0];
                            ((RLActorRenderLayer) childLayer).backgroundTextureTarget = resource.mRenderTarget;
                        }
                        // Children get the ortho matrix as projection but the parent's mv_matrix
                        // unchanged.
                        childLayer.render(transformer.childMatrix, mv_matrix, sharedResources);
                    }

                    texture.resignRenderTarget();

                    // Per standard GL enums, the video is bound on texture unit 1, and the actor
                    // texture as a 2D texture on unit 0.
                    GLES20.glActiveTexture(33985);
                    GLES20.glBindTexture(resource.mRenderTarget, resource.textureName[0]);
                    GLES20.glActiveTexture(33984);
                    GLES20.glBindTexture(3553, texture.renderName);

                    maskProgram = sharedResources.getMaskProgram(transformer.maskChannel);
                    // Set to 1, the unit that holds the video texture here.
                    maskProgram.mMaskTextureName = 1;
                    maskProgram.mModelViewMatrix = outputMatrix.getArray();
                    maskProgram.mProjectionMatrix = pm_matrix.getArray();

                    maskProgram.use();
                    GLES20.glEnable(3042);
                    GLES20.glBlendFunc(1, 771);
                    // Four vertices drawn as a triangle strip make the quad; with the blend func
                    // ONE, ONE_MINUS_SRC_ALPHA, the source is added without being scaled by its
                    // alpha.
                    GLES20.glDrawArrays(5, 0, 4);
                } else {
                    // Unmasked path: the video is drawn alone on unit 0 with blending disabled,
                    // and the layer opacity goes to the basic program.
                    GLES20.glActiveTexture(33984);
                    GLES20.glBindTexture(resource.mRenderTarget, resource.textureName[0]);
                    videoProgram = sharedResources.mVideoProgram;
                    videoProgram.mModelViewMatrix = outputMatrix.getArray();
                    videoProgram.mProjectionMatrix = pm_matrix.getArray();
                    videoProgram.setOpacity(opacity);
                    videoProgram.use();
                    GLES20.glDisable(3042);
                    GLES20.glDrawArrays(5, 0, 4);
                }
                break;
            case 1:
                // Type 1 handles frames padded to 16-pixel blocks, sizing the quad from the
                // rounded-up crop.
                modelMatrix = transformer.modelMatrix = new Matrix4f();
                modelMatrix.translate(position.x, sharedResources.mFrameSize.height - position.y - (resource.renderSize.height * scale.y), 0);
                modelMatrix.rotate(rotation.z, 0, 0, -1);
                modelMatrix.scale(scale.x, scale.y, 1);
                modelMatrix.translate(-resource.anchorPoint.x, -resource.anchorPoint.y, 0);

                format = sharedResources.mMediaFormat;
                // With no format, the branch stops after the placement transforms and draws
                // nothing this frame.
                if (format == null) {
                    break;
                }
                int cropWidth = format.getInteger("crop-right") - format.getInteger("crop-left") + 1;
                int cropHeight = format.getInteger("crop-bottom") - format.getInteger("crop-top") + 1;
                // The ceil of an int converted to float returns the same value here, so these
                // start equal to the crop size.
                videoWidth = (int) Math.ceil((double) (((float) cropWidth)));
                videoHeight = (int) Math.ceil((double) (((float) cropHeight)));
                // Each side rounds up to a multiple of 16: a crop of 1080 has remainder 8 and
                // becomes 16 * (67 + 1) = 1088, while 1920 stays 1920.
                count = videoWidth % 16;
                if (count != 0) {
                    videoWidth = 16 * (videoWidth / 16 + 1);
                }

                if (videoHeight % 16 != 0) {
                    videoHeight = 16 * (videoHeight / 16 + 1);
                }

                // count now holds the padding rows below the crop, 8 in that example.
                count = videoHeight - cropHeight;
                opacity = (float) videoWidth;
                transformer.videoSize.width = (int) (((float) videoWidth));
                transformer.videoSize.height = (int) (((float) videoHeight));
                // Only the mask path moves the quad down by the padding rows, before the scales
                // below.
                if (transformer.shouldDrawMask()) {
                    modelMatrix.translate(0, -count, 0);
                }

                // x stretches by padded over crop width; y adds the padding to one band's height,
                // e.g. with 2 layers and a 1080 crop, (540 + 8) / 540.
                modelMatrix.scale(opacity / (((float) cropWidth)), ((((float) cropHeight) / ((float) resource.layerCount)) + ((float) count)) / (((float) cropHeight) / ((float) resource.layerCount)), 1);
                modelMatrix.scale(transformer.videoSize.width, transformer.videoSize.height, 1);
                modelMatrix.translate(0, ((float) (layerIndex + 1)) / ((float) resource.layerCount) - 1, 0);
                Matrix.multiplyMM(outputMatrix.getArray(), 0, modelMatrix.getArray(), 0, mv_matrix.getArray(), 0);
                if (transformer.shouldDrawMask()) {

                    RLOpenGLDynamicTexture texture = sharedResources.mExporting ? sharedResources.mActorsTextureSmall : sharedResources.mActorsTextureNormal;
                    texture.becomeRenderTarget();
                    GLES20.glClearColor(0f, 0f, 0f, 0f);
                    GLES20.glClear(16384);

                    transformer.childMatrix = new Matrix4f();
                    // Here the children's ortho spans resource.renderSize rather than the frame
                    // size used by type 0.
                    transformer.childMatrix.loadOrtho(0, resource.renderSize.width, 0, resource.renderSize.height, -1, 1);
                    for (RLRenderLayer childLayer : (List<RLRenderLayer>) transformer.childRenderLayers) {
                        if (childLayer instanceof RLActorRenderLayer) {
                            ((RLActorRenderLayer) childLayer).backgroundTexture = resource.textureName[0];
                            ((RLActorRenderLayer) childLayer).backgroundTextureTarget = resource.mRenderTarget;
                        }
                        childLayer.render(transformer.childMatrix, mv_matrix, sharedResources);
                    }

                    texture.resignRenderTarget();
                    GLES20.glActiveTexture(33985);
                    GLES20.glBindTexture(resource.mRenderTarget, resource.textureName[0]);
                    GLES20.glActiveTexture(33984);
                    GLES20.glBindTexture(3553, texture.renderName);

                    maskProgram = sharedResources.getMaskProgram(transformer.maskChannel);
                    maskProgram.mMaskTextureName = 1;
                    maskProgram.mModelViewMatrix = outputMatrix.getArray();
                    maskProgram.mProjectionMatrix = pm_matrix.getArray();
                    maskProgram.use();
                    GLES20.glEnable(3042);
                    // Premultiplied-alpha blending: the source is added as is.
                    GLES20.glBlendFunc(1, 771);
                    GLES20.glDrawArrays(5, 0, 4);
                } else {
                    GLES20.glActiveTexture(33984);
                    GLES20.glBindTexture(resource.mRenderTarget, resource.textureName[0]);
                    videoProgram = sharedResources.mVideoProgram;
                    videoProgram.mModelViewMatrix = outputMatrix.getArray();
                    videoProgram.mProjectionMatrix = pm_matrix.getArray();
                    videoProgram.setOpacity(transformer.opacity);
                    videoProgram.use();
                    GLES20.glDisable(3042);
                    GLES20.glDrawArrays(5, 0, 4);
                }
                break;
            case 2:
                // Type 2 takes the decoder's reported frame size as it is instead of rounding the
                // crop; it reads the format unchecked, and the selection above picks this type
                // only when a format exists.
                modelMatrix = transformer.modelMatrix = new Matrix4f();
                modelMatrix.translate(position.x, sharedResources.mFrameSize.height - position.y - (resource.renderSize.height * scale.y), 0);
                modelMatrix.rotate(rotation.z, 0, 0, -1);
                modelMatrix.scale(scale.x, scale.y, 1);
                modelMatrix.translate(-resource.anchorPoint.x, -resource.anchorPoint.y, 0);
                format = sharedResources.mMediaFormat;
                videoWidth = format.getInteger("width");
                videoHeight = format.getInteger("height");
                cropWidth = format.getInteger("crop-right") - format.getInteger("crop-left") + 1;
                cropHeight = format.getInteger("crop-bottom") - format.getInteger("crop-top") + 1;
                // count is the rows beyond the crop, e.g. 1088 - 1080 = 8, used both for the mask
                // shift and the y stretch.
                count = videoHeight - cropHeight;

                transformer.videoSize.width = (int) (((float) videoWidth));
                transformer.videoSize.height = (int) (((float) videoHeight));
                if (transformer.shouldDrawMask()) {
                    modelMatrix.translate(0, -count, 0);
                }

                // Same stretch as type 1, with the reported width in place of the padded one.
                modelMatrix.scale(((float) videoWidth) / (((float) cropWidth)), ((((float) cropHeight) / ((float) resource.layerCount)) + ((float) count)) / (((float) cropHeight) / ((float) resource.layerCount)), 1);
                modelMatrix.scale(transformer.videoSize.width, transformer.videoSize.height, 1);
                modelMatrix.translate(0, ((float) (layerIndex + 1)) / ((float) resource.layerCount) - 1, 0);
                Matrix.multiplyMM(outputMatrix.getArray(), 0, modelMatrix.getArray(), 0, mv_matrix.getArray(), 0);
                if (transformer.shouldDrawMask()) {
                    RLOpenGLDynamicTexture texture = sharedResources.mExporting ? sharedResources.mActorsTextureSmall : sharedResources.mActorsTextureNormal;
                    texture.becomeRenderTarget();
                    GLES20.glClearColor(0f, 0f, 0f, 0f);
                    GLES20.glClear(16384);
                    transformer.childMatrix = new Matrix4f();
                    transformer.childMatrix.loadOrtho(0, resource.renderSize.width, 0, resource.renderSize.height, -1, 1);
                    for (RLRenderLayer childRenderLayer : (List<RLRenderLayer>) transformer.childRenderLayers) {
                        if (childRenderLayer instanceof RLActorRenderLayer) {
                            ((RLActorRenderLayer) childRenderLayer).backgroundTexture = resource.textureName[0];
                            ((RLActorRenderLayer) childRenderLayer).backgroundTextureTarget = resource.mRenderTarget;
                        }
                        childRenderLayer.render(transformer.childMatrix, mv_matrix, sharedResources);
                    }

                    texture.resignRenderTarget();
                    GLES20.glActiveTexture(33985);
                    GLES20.glBindTexture(resource.mRenderTarget, resource.textureName[0]);
                    GLES20.glActiveTexture(33984);
                    GLES20.glBindTexture(3553, texture.renderName);
                    maskProgram = sharedResources.getMaskProgram(transformer.maskChannel);
                    maskProgram.mMaskTextureName = 1;
                    maskProgram.mModelViewMatrix = outputMatrix.getArray();
                    maskProgram.mProjectionMatrix = pm_matrix.getArray();
                    maskProgram.use();
                    GLES20.glEnable(3042);
                    GLES20.glBlendFunc(1, 771);
                    GLES20.glDrawArrays(5, 0, 4);
                } else {
                    GLES20.glActiveTexture(33984);
                    GLES20.glBindTexture(resource.mRenderTarget, resource.textureName[0]);
                    videoProgram = sharedResources.mVideoProgram;
                    videoProgram.mModelViewMatrix = outputMatrix.getArray();
                    videoProgram.mProjectionMatrix = pm_matrix.getArray();
                    videoProgram.setOpacity(transformer.opacity);
                    videoProgram.use();
                    GLES20.glDisable(3042);
                    GLES20.glDrawArrays(5, 0, 4);
                }
                break;
            // Reached by type 3 or any other variant; it never runs a mask pass and draws only
            // when no mask is wanted.
            default:
                modelMatrix = transformer.modelMatrix = new Matrix4f();
                float left = position.x;
                // Same flipped top edge as the other branches, computed into locals first.
                float top = sharedResources.mFrameSize.height - position.y - resource.renderSize.height * scale.y;
                format = sharedResources.mMediaFormat;
                frameWidth = sharedResources.mFrameSize.width;
                frameHeight = sharedResources.mFrameSize.height;
                videoWidth = format.getInteger("width");
                videoHeight = format.getInteger("height");
                transformer.videoSize.width = videoWidth;
                transformer.videoSize.height = videoHeight;
                opacity = transformer.opacity;
                modelMatrix.translate(left, top, 0);
                modelMatrix.rotate(rotation.z, 0, 0, -1);
                modelMatrix.scale(scale.x, scale.y, 1);
                modelMatrix.translate(-resource.anchorPoint.x, -resource.anchorPoint.y, 0);
                // Combined with the next scale, frameWidth and frameHeight cancel and the net
                // scale is videoWidth by videoHeight, e.g. 1920 by 1080.
                modelMatrix.scale((transformer.videoSize.width / frameWidth), (transformer.videoSize.height / ((float) resource.layerCount)) / frameHeight, 1.0f);
                modelMatrix.scale(frameWidth, frameHeight * ((float) resource.layerCount), 1.0f);
                modelMatrix.translate(0, ((float) (layerIndex + 1)) / ((float) resource.layerCount) - 1, 0);

                Matrix.multiplyMM(outputMatrix.getArray(), 0, modelMatrix.getArray(), 0, mv_matrix.getArray(), 0);
                // When the transformer wants a mask, this branch draws nothing.
                if (!transformer.shouldDrawMask()) {
                    GLES20.glActiveTexture(33984);
                    GLES20.glBindTexture(resource.mRenderTarget, resource.textureName[0]);
                    videoProgram = sharedResources.mVideoProgram;
                    videoProgram.mModelViewMatrix = outputMatrix.getArray();
                    videoProgram.mProjectionMatrix = pm_matrix.getArray();
                    videoProgram.setOpacity(opacity);
                    videoProgram.use();
                    GLES20.glDisable(3042);
                    GLES20.glDrawArrays(5, 0, 4);
                }
                break;
        }
    }
}
