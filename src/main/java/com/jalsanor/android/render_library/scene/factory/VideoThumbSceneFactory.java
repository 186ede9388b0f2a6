/*
 * Builds a one-frame still scene from a source scene and a bitmap. createScene first copies the
 * scene's resources; when a bitmap is given, each video resource is swapped for a fallback
 * resource that carries the bitmap and the video's name and layout fields. It then rebuilds only
 * the first frame's layers. Video layers become image layers bound by name to their copied
 * resource, and every other layer is copied against the new resource list. The source scene's lock
 * is held only while a field reference is read, never while a list is walked.
 */
package com.jalsanor.android.render_library.scene.factory;

import android.graphics.Bitmap;

import com.jalsanor.android.render_library.effects.RLEffect;
import com.jalsanor.android.render_library.layers.RLFrame;
import com.jalsanor.android.render_library.layers.RLImageRenderLayer;
import com.jalsanor.android.render_library.layers.RLRenderLayer;
import com.jalsanor.android.render_library.layers.RLVideoRenderLayer;
import com.jalsanor.android.render_library.resources.RLSceneResource;
import com.jalsanor.android.render_library.resources.RLSceneVideoFrameFallbackResource;
import com.jalsanor.android.render_library.resources.RLSceneVideoResource;
import com.jalsanor.android.render_library.scene.RLScene;

import java.util.ArrayList;
import java.util.List;

/**
 * Creates a one-frame scene out of a scene's first frame, with its video resources replaced by a
 * still frame of the video.
 */
public class VideoThumbSceneFactory extends SceneFactory {

    private final RLScene mScene;
    private final Bitmap mBitmap;

    /**
     * The scene's name is read under its lock, and becomes the new scene's name.
     */
    public VideoThumbSceneFactory(RLScene scene, Bitmap bitmap) {
        super(sceneName(scene));
        mScene = scene;
        mBitmap = bitmap;
    }

    private static String sceneName(RLScene scene) {
        synchronized (scene) {
            return scene.name;
        }
    }

    @Override
    public RLScene createScene() {
        final RLScene scene = mScene;

        // Only the list reference is taken under the lock; the loop below walks it after the lock
        // is released.
        final List<RLSceneResource> resources;
        synchronized (scene) {
            resources = scene.resources;
        }
        final ArrayList<RLSceneResource> copiedResources = new ArrayList<>(resources.size());
        for (RLSceneResource originalResource : resources) {
            // Video resources are replaced by a single still frame when a bitmap is available
            if (originalResource instanceof RLSceneVideoResource && mBitmap != null) {
                RLSceneVideoResource videoResource = (RLSceneVideoResource) originalResource;
                // The fallback keeps the video resource's name, which is what the layer loop below
                // matches on.
                RLSceneVideoFrameFallbackResource resource = new RLSceneVideoFrameFallbackResource(videoResource.name);
                resource.bitmap = mBitmap;
                resource.layerCount = videoResource.layerCount;
                resource.renderSize = videoResource.renderSize;
                resource.resourceSize = videoResource.resourceSize;
                resource.anchorPoint = videoResource.anchorPoint;
                copiedResources.add(resource);
            } else {
                copiedResources.add(originalResource.copy());
            }
        }

        final List<RLRenderLayer> frameLayers;
        synchronized (scene) {
            // Only frame 0 is kept; a scene with no frames makes get(0) throw
            // IndexOutOfBoundsException.
            frameLayers = scene.frames.get(0).mRenderLayersArray;
        }
        final ArrayList<RLRenderLayer> modifiedLayers = new ArrayList<>(frameLayers.size());
        for (RLRenderLayer layer : frameLayers) {
            if (layer instanceof RLVideoRenderLayer) {
                RLVideoRenderLayer videoLayer = (RLVideoRenderLayer) layer;
                String layerResourceName = videoLayer.resource.name;
                RLSceneResource foundResourceMatch = null;
                // The loop does not stop at the first hit, so when two copied resources share a
                // name, the last one wins.
                for (RLSceneResource resource : copiedResources) {
                    if (resource.name.equals(layerResourceName)) {
                        foundResourceMatch = resource;
                    }
                }
                if (foundResourceMatch == null) {
                    throw new IllegalStateException("Can not find resource for name " + layerResourceName);
                }
                // This cast holds only when the factory got a non-null bitmap. Without one, video
                // resources are copied as RLSceneVideoResource and any video layer in the first
                // frame throws ClassCastException here.
                RLImageRenderLayer imageLayer = new RLImageRenderLayer((RLSceneVideoFrameFallbackResource) foundResourceMatch,
                        videoLayer.position, videoLayer.scale, videoLayer.rotation, videoLayer.opacity,
                        videoLayer.layerIndex, videoLayer.maskChannel);
                for (RLRenderLayer child : videoLayer.childRenderLayers) {
                    // Children are copied against copiedResources so that they point at the new
                    // resources, not the source scene's.
                    imageLayer.childRenderLayers.add(child.copy(copiedResources));
                }
                for (RLEffect effect : videoLayer.effects) {
                    // Effects are added by reference, so the new image layer shares them with the
                    // source video layer.
                    imageLayer.effects.add(effect);
                }
                modifiedLayers.add(imageLayer);
            } else {
                // Layers other than video layers are copied rather than reused, and are rebound by
                // copy to the copied resources.
                modifiedLayers.add(layer.copy(copiedResources));
            }
        }
        final List<RLFrame> frames = new ArrayList<>(1);
        frames.add(new RLFrame(modifiedLayers));

        // The one-frame scene keeps the source's frame size, framerate and duration, and mName is
        // the source scene's name.
        return new RLScene(mName, copiedResources, scene.frameSize, frames, scene.framerate, null, scene.getDuration());
    }
}
