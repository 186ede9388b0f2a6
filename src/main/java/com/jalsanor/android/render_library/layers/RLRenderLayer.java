package com.jalsanor.android.render_library.layers;

import android.renderscript.Matrix4f;

import com.jalsanor.android.render_library.effects.RLEffect;
import com.jalsanor.android.render_library.resources.RLSceneResource;
import com.jalsanor.android.render_library.type.RL3DPoint;
import com.jalsanor.android.render_library.type.RLRect;
import com.jalsanor.android.render_library.utils.RLSharedResources;

import java.util.ArrayList;

/**
 * One drawable layer of a scene frame: a resource placed by position, scale, rotation and opacity,
 * with optional child layers and effects.
 */
public abstract class RLRenderLayer {
    public final RLSceneResource resource;
    public final RL3DPoint position;
    public final RL3DPoint scale;
    public final RL3DPoint rotation;
    public final float opacity;

    public final ArrayList<RLRenderLayer> childRenderLayers = new ArrayList<>();
    public final ArrayList<RLEffect> effects = new ArrayList<>();

    public RLRenderLayer(RLSceneResource resource, RL3DPoint position, RL3DPoint scale,
                         RL3DPoint rotation, float opacity) {
        this.resource = resource;
        this.position = position;
        this.scale = scale;
        this.rotation = rotation;
        this.opacity = opacity;
    }

    /**
     * A copy bound to the same-named resource of the given list.
     */
    public abstract RLRenderLayer copy(ArrayList<RLSceneResource> resources);

    public abstract void render(Matrix4f projectionMatrix, Matrix4f viewMatrix, RLSharedResources resources);

    /**
     * The layer's rectangle in the top-down frame space: position and the scaled render size.
     */
    public RLRect getFrame() {
        return new RLRect(position.x, position.y,
                resource.renderSize.width * scale.x, resource.renderSize.height * scale.y);
    }
}
