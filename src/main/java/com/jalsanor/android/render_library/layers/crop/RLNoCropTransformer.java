/*
 * Value holder for one video layer drawn without cropping. The constructor stores each argument by
 * reference in the field of the same name, and shouldDrawMask reports whether the layer has any
 * child layers.
 */
package com.jalsanor.android.render_library.layers.crop;

import android.renderscript.Matrix4f;

import com.jalsanor.android.render_library.resources.RLSceneVideoResource;
import com.jalsanor.android.render_library.type.RL3DPoint;
import com.jalsanor.android.render_library.type.RLSize;

import java.util.List;

public final class RLNoCropTransformer {

    /**
     * Only the model and child matrices can be reassigned after construction; every other field is
     * final, though the list, matrices and points they refer to are the caller's own objects.
     */
    public Matrix4f modelMatrix;
    public Matrix4f childMatrix;
    public final Matrix4f outputMatrix;
    public final List childRenderLayers;
    public final float opacity;
    public final RL3DPoint rotation;
    public final RL3DPoint scale;
    public final RL3DPoint position;
    public final String maskChannel;
    public final RLSize videoSize;
    public final int layerIndex;
    public final RLSceneVideoResource resource;

    public final int variant;

    public RLNoCropTransformer(RLSceneVideoResource resource, int layerIndex, RLSize videoSize, String maskChannel, RL3DPoint position, RL3DPoint scale, RL3DPoint rotation, float opacity, List childRenderLayers, Matrix4f outputMatrix, Matrix4f modelMatrix, Matrix4f childMatrix, int variant) {
        this.variant = variant;

        this.resource = resource;
        this.layerIndex = layerIndex;
        this.videoSize = videoSize;
        this.maskChannel = maskChannel;
        this.position = position;
        this.scale = scale;
        this.rotation = rotation;
        this.opacity = opacity;
        this.childRenderLayers = childRenderLayers;
        this.outputMatrix = outputMatrix;
        this.modelMatrix = modelMatrix;
        this.childMatrix = childMatrix;
    }

    public final boolean shouldDrawMask() {
        // An empty child list gives false and any entry gives true; a null list throws
        // NullPointerException here, since size() is called on it directly.
        return !(childRenderLayers.size() == 0);
    }
}
