/*
 * Public mutable fields, with no logic, for the values RLNoCropTransformer's constructor takes
 * except its model matrix, child matrix and variant: video resource and size, layer index, mask
 * channel, position, scale, rotation, opacity, child layers and output matrix.
 */
package com.jalsanor.android.render_library.layers.crop;

import android.renderscript.Matrix4f;

import com.jalsanor.android.render_library.resources.RLSceneVideoResource;
import com.jalsanor.android.render_library.type.RL3DPoint;
import com.jalsanor.android.render_library.type.RLSize;

import java.util.ArrayList;

public final class RLCropVideoTransformerFactory {
    public RL3DPoint position;
    public RL3DPoint scale;
    public RL3DPoint rotation;
    public float opacity;
    public ArrayList childRenderLayers;
    public Matrix4f outputMatrix;
    public String maskChannel;

    public RLSize videoSize;

    public int layerIndex;
    public RLSceneVideoResource resource;
}
