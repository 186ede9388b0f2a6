/*
 * Turns the JSON position data stored in an image file's XMP metadata into an RLScene.
 * processImage reads the JSON, builds every resource first, then builds frames whose layers refer
 * to those resources by name, and finally wraps both lists in a scene named after the file. The
 * order matters: layers are resolved against the finished resource list, and a layer whose name
 * matches no resource yields no render layer. Unknown resource types stop the whole parse with an
 * exception, while text, svg and sprite resources are only logged and left out.
 */
package com.jalsanor.android.render_library.v2.position_data;

import android.text.TextUtils;
import android.util.Log;

import com.adobe.xmp.XMPException;
import com.jalsanor.android.render_library.layers.RLActorRenderLayer;
import com.jalsanor.android.render_library.layers.RLFrame;
import com.jalsanor.android.render_library.layers.RLImageRenderLayer;
import com.jalsanor.android.render_library.layers.RLRenderLayer;
import com.jalsanor.android.render_library.layers.RLVideoRenderLayer;
import com.jalsanor.android.render_library.resources.RLSceneActorResource;
import com.jalsanor.android.render_library.resources.RLSceneImageResource;
import com.jalsanor.android.render_library.resources.RLSceneResource;
import com.jalsanor.android.render_library.resources.RLSceneVideoResource;
import com.jalsanor.android.render_library.scene.RLScene;
import com.jalsanor.android.render_library.type.RL3DPoint;
import com.jalsanor.android.render_library.type.RLPoint;
import com.jalsanor.android.render_library.type.RLSize;
import com.jalsanor.android.render_library.utils.XmpUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Creates scene from image
 */
public class ImageSceneExtractor {
    /**
     * The stream is closed in the finally block whether or not XMP reading succeeds, and a failure
     * while closing is ignored so it cannot hide the real result. Missing or empty position data
     * ends in an IllegalArgumentException rather than a null scene.
     */
    public RLScene processImage(File file) throws XMPException, FileNotFoundException, JSONException {
        // Read the XMP
        String scenePositionData;
        FileInputStream inputStream = new FileInputStream(file);
        try {
            scenePositionData = XmpUtils.getPositionData(inputStream);
        } finally {
            try {
                inputStream.close();
            } catch (IOException ignored) {
            }
        }

        // TextUtils.isEmpty is true for both null and "", so a file with no position data and one
        // with an empty value both take the throwing branch.
        if (!TextUtils.isEmpty(scenePositionData)) {
            // Create the json object
            JSONObject json = new JSONObject(scenePositionData);

            // Create the scene object
            RLSize size = RLSize.createFrom(json.optString("size"));
            // optInt gives 0 when the key is missing or not a number, so a missing framerate or
            // loop index becomes 0 instead of failing.
            int fps = json.optInt("framerate");
            int loopRestartFrameIndex = json.optInt("loop_restart_frame_index");

            // Resources
            JSONArray resourceArray = json.getJSONArray("resources");
            // Resources must exist before frames are parsed, because each layer looks up its
            // resource by name in this list.
            List<RLSceneResource> resources = marshallResources(resourceArray, json, file);

            // Frames
            JSONArray frameArray = json.getJSONArray("frames");
            List<RLFrame> frames = marshallFrames(resources, frameArray);

            // Create the scene
            String sceneName = file.getName();
            // The scene name is just the file name without its directory, e.g. "photo.jpg" for
            // /data/items/photo.jpg.
            RLScene scene = new RLScene(sceneName, resources, size, frames, fps);
            scene.setLoopRestartFrameIndex(loopRestartFrameIndex);
            return scene;
        } else {
            throw new IllegalArgumentException("dc:PositionData is empty for " + file.getAbsolutePath());
        }
    }

    /**
     * Resources are appended in array order, so lookups by name later find the earliest entry with
     * a given name. The cast throws ClassCastException if an array element is not a JSON object.
     */
    public final List<RLSceneResource> marshallResources(JSONArray resourceArray, JSONObject json, File file) throws JSONException {
        // Create the list
        List<RLSceneResource> resources = new ArrayList<>();

        // Iterate through each resource
        JSONObject resourceDetail;
        for (int i = 0; i < resourceArray.length(); i++) {
            resourceDetail = (JSONObject) resourceArray.get(i);
            marshallResource(json, resources, resourceDetail, file);
        }
        return resources;
    }

    /**
     * Dispatches on the "type" string; each helper appends at most one resource to the shared
     * list. A missing type becomes "" through optString and lands in the default case.
     */
    public final void marshallResource(JSONObject json, List<RLSceneResource> resources, JSONObject resourceDetail, File file) {
        // Essentials
        String resourceType = resourceDetail.optString("type");
        String name = resourceDetail.optString("name");

        // Resource anchor point
        RLPoint anchorPoint = RLPoint.createFrom(resourceDetail.optString("anchor_point"));

        // Switch based on resource type
        switch (resourceType.toString()) {
            case "actor":
                marshallActorResource(resources, name, anchorPoint, resourceDetail);
                break;
            case "image":
                marshallImageResource(resources, name, anchorPoint, resourceDetail, file);
                break;
            case "video":
                marshallVideoResource(resources, name, anchorPoint, resourceDetail, file);
                break;
            // Text, svg and sprite entries add nothing to the list, so any layer naming them later
            // resolves to no resource and is dropped.
            case "text":
                Log.e("ImageDataMarshaller", "Texts not supported yet");
                break;
            case "svg":
                Log.e("ImageDataMarshaller", "SVGs not supported yet");
                break;
            case "sprite":
                Log.e("ImageDataMarshaller", "SVGs not supported yet");
                break;
            // Any other type, for example "audio" or a missing type, throws and aborts
            // processImage for the whole file.
            default:
                throw new UnsupportedOperationException("Cannot create resource for type :'" + resourceType.toString() + "'");
        }
    }

    /**
     * Frames keep the JSON order, so index i of the result matches frame i of the position data.
     */
    public final List<RLFrame> marshallFrames(List<RLSceneResource> resources,
                                               JSONArray frameArray) throws JSONException {
        // Create the list
        List<RLFrame> frames = new ArrayList<>();

        // Iterate through each frame
        JSONObject frameDetail;
        for (int i = 0; i < frameArray.length(); i++) {
            frameDetail = (JSONObject) frameArray.get(i);
            marshallFrame(resources, frames, frameDetail);
        }
        return frames;
    }

    /**
     * Parses frame and its layers
     *
     * @param resources   - list of RLSceneResources to be used
     * @param frames      - list of frames
     * @param frameDetail - frame to be parsed
     * @throws JSONException
     */
    public final void marshallFrame(List<RLSceneResource> resources, List<RLFrame> frames, JSONObject frameDetail) throws JSONException {
        // The frame is added to the list before its layers are filled in; layers added below still
        // show up because the list holds the same object.
        RLFrame frame = new RLFrame();
        frames.add(frame);

        // getJSONArray throws if a frame has no "layers" array, which fails the whole parse.
        JSONArray layerArray = frameDetail.getJSONArray("layers");
        for (int j = 0; j < layerArray.length(); j++) {
            // Determine the resource type
            JSONObject layerDetail = (JSONObject) layerArray.get(j);
            // This name check applies only to a frame's top-level layers; children are resolved in
            // createRenderLayer without it.
            if (layerDetail.optString("name").equals("sprite")) {
                // Sprite layers are skipped
                continue;
            }

            // A null resource here is passed on as is; createRenderLayer then returns null and the
            // layer is left out of the frame.
            RLSceneResource resource = marshallLayerResource(layerDetail, resources);
            RLRenderLayer layer = createRenderLayer(resource, layerDetail, resources);
            if (layer != null) {
                // Add the RenderLayer to the Frame
                frame.addRenderLayer(layer);
            }
        }
    }

    /**
     * Actor resources take their size and effects gutter from their own JSON entry; the anchor
     * point comes from marshallResource.
     */
    public final void marshallActorResource(List<RLSceneResource> resources,
                                       String name, RLPoint anchorPoint,
                                       JSONObject resourceDetail) {
        // Actor specs
        RLPoint effectsGutter = RLPoint.createFrom(resourceDetail.optString("effects_gutter"));
        RLSize size = RLSize.createFrom(resourceDetail.optString("size"));

        RLSceneActorResource resource = new RLSceneActorResource(name, size, effectsGutter, anchorPoint);
        resources.add(resource);
    }

    /**
     * The image resource points at the same file that holds the position data, with the layer
     * count read from the entry (0 if missing).
     */
    public final void marshallImageResource(List<RLSceneResource> resources,
                                       String name, RLPoint anchorPoint,
                                       JSONObject resourceDetail, File file) {
        // Image specs
        RLSize size = RLSize.createFrom(resourceDetail.optString("size"));
        int layers = resourceDetail.optInt("layers");

        // Create the scene image
        RLSceneResource resource = new RLSceneImageResource(name, file, layers, false, size);
        // Set the anchor point
        resource.setAnchorPoint(anchorPoint);
        // Add the newly built scene image to the list
        resources.add(resource);
    }

    /**
     * Like an image resource, but the video resource gets the file's absolute path instead of the
     * File object.
     */
    public final void marshallVideoResource(List<RLSceneResource> resources,
                                       String name, RLPoint anchorPoint,
                                       JSONObject resourceDetail, File file) {
        // Video specs
        RLSize size = RLSize.createFrom(resourceDetail.optString("size"));
        int layers = resourceDetail.optInt("layers");

        // Create the scene video
        RLSceneResource resource = new RLSceneVideoResource(name.toString(), file.getAbsolutePath(), layers, false, size, null);
        // Set the anchor point
        resource.setAnchorPoint(anchorPoint);
        // Add the newly built scene video to the list
        resources.add(resource);
    }


    /**
     * A layer's "name" field is a reference to a resource name, not a name of its own.
     */
    public final RLSceneResource marshallLayerResource(JSONObject layerDetail, List<RLSceneResource> resources) {
        String layerName = layerDetail.optString("name");
        RLSceneResource resource = getRLSceneResourceByName(resources, layerName);
        return resource;
    }

    /**
     * Linear scan that returns the first match, so duplicate resource names always resolve to the
     * earliest one; null when nothing matches.
     */
    public final RLSceneResource getRLSceneResourceByName(List<RLSceneResource> resources, String name) {
        for (RLSceneResource resource : resources) {
            if (resource.getName().equals(name)) {
                return resource;
            }
        }
        return null;
    }

    /**
     * Builds the layer for one JSON node and then recurses into its "children", so nesting depth
     * in the JSON sets the recursion depth. Returns null when the resource is null or of a type
     * with no render layer.
     */
    public final RLRenderLayer createRenderLayer(RLSceneResource resource, JSONObject layerDetail, List<RLSceneResource> resources) throws JSONException {
        RLRenderLayer renderLayer = null;

        // Transforms
        RL3DPoint position = RL3DPoint.createFrom(layerDetail.optString("position"));
        RL3DPoint scale = RL3DPoint.createFrom(layerDetail.optString("scale"));
        RL3DPoint rotation = RL3DPoint.createFrom(layerDetail.optString("rotation"));
        // optDouble yields NaN when "opacity" is missing, and the cast keeps it as a float NaN
        // rather than a default value.
        float opacity = (float) layerDetail.optDouble("opacity");
        // Render layer
        if (resource instanceof RLSceneActorResource) {
            // Jaw offset
            RLPoint jawOffset = RLPoint.createFrom(layerDetail.optString("jaw_offset"));

            renderLayer = new RLActorRenderLayer((RLSceneActorResource) resource,
                    position, scale, rotation, opacity,
                    jawOffset);
        } else if (resource instanceof RLSceneImageResource) {
            // Layer
            int layer = layerDetail.optInt("layer");
            String maskChannel = layerDetail.optString("mask_channel");

            renderLayer = new RLImageRenderLayer((RLSceneImageResource) resource,
                    position, scale, rotation, opacity,
                    layer, maskChannel);
        } else if (resource instanceof RLSceneVideoResource) {
            // Layer
            int layer = layerDetail.optInt("layer");
            String maskChannel = layerDetail.optString("mask_channel");

            renderLayer = new RLVideoRenderLayer((RLSceneVideoResource) resource,
                    position, scale, rotation, opacity,
                    layer, null, maskChannel);
        }
        // Children are visited only when their parent produced a layer, so an unresolved parent
        // drops its whole subtree.
        if (renderLayer != null) {
            // Start iterating through the children
            JSONArray children = layerDetail.optJSONArray("children");
            if (children != null) {
                JSONObject child;
                RLRenderLayer newLayer;
                for (int i = 0; i < children.length(); i++) {
                    child = (JSONObject) children.get(i);
                    // Each child goes through the same name lookup and recursion as a top-level
                    // layer; children that resolve to nothing are skipped.
                    newLayer = createRenderLayer(marshallLayerResource(child, resources), child, resources);
                    // Only add non-null children
                    if (newLayer != null) {
                        renderLayer.addChildRenderLayer(newLayer);
                    }
                }
            }
        }

        return renderLayer;
    }
}
