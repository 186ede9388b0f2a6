/*
 * Rebuilds a render scene from an MP4 file whose /moov/udta/dscp box carries a Base64-encoded,
 * zlib-compressed XML property list that describes resources, frames, layers and effects.
 * processVideoStAX reads the video track size with MediaExtractor, unpacks the text and hands a
 * pull parser to readPlist, which walks the top-level dict and sends each key to a reader method.
 * The readers called for a key share one cursor convention: each starts with the parser on the
 * key's closing tag and leaves it on the closing tag of the value it consumed, so skipNextNode can
 * jump over unknown keys without losing position. Parsed frames stay as plain maps until
 * createFrames and createLayer turn them into render layers bound to named resources, and
 * createFramesMap then attaches sample timestamps and a duration read from the same file.
 * mVideoSize is instance state written by processVideoStAX and read while video layers are built,
 * so that call has to come first.
 */
package com.jalsanor.android.render_library.v2.position_data;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.util.Xml;

import com.coremedia.iso.IsoFile;
import com.coremedia.iso.boxes.DescriptionBox;
import com.jalsanor.android.render_library.effects.RLColorMatrixFilter4x5Effect;
import com.jalsanor.android.render_library.effects.RLEffect;
import com.jalsanor.android.render_library.effects.RLGaussianBlurEffect;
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
import com.jalsanor.android.render_library.scene.factory.SceneFactory;
import com.jalsanor.android.render_library.type.RL3DPoint;
import com.jalsanor.android.render_library.type.RLPoint;
import com.jalsanor.android.render_library.type.RLSize;
import com.jalsanor.android.render_library.utils.MapHelper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class VideoSceneExtractor {
    /**
     * Width and height of the file's video track, or 0x0 when no track has a video MIME type;
     * createLayer passes it to every video layer, so it reflects whichever file processVideoStAX
     * handled last on this instance.
     */
    public RLSize mVideoSize;


    /**
     * Entry point: sets mVideoSize from the container, decodes and inflates the dscp text,
     * positions a pull parser at the plist root and delegates to readPlist, which also runs
     * createFramesMap on the same file.
     */
    public RLScene processVideoStAX(final File file, final IsoFile isoFile, final DescriptionBox udtaDscpMp4Box)
            throws IOException, DataFormatException, XmlPullParserException, ParseException {
        final String xml = udtaDscpMp4Box.getDescription();

        // Without description text there is nothing to decode, so the call fails with
        // IllegalArgumentException before the file is opened.
        if (TextUtils.isEmpty(xml)) {
            throw new IllegalArgumentException("/moov/udta/dscp is empty for " + file.getAbsolutePath());
        }

        // Kept at zero when no video track is found, which yields an RLSize of 0x0.
        int videoWidth = 0;
        int videoHeight = 0;
        final MediaExtractor extractor = new MediaExtractor();
        try {
            extractor.setDataSource(file.getAbsolutePath());
            final int trackCount = extractor.getTrackCount();

            for (int i = 0; i < trackCount; i++) {
                final MediaFormat format = extractor.getTrackFormat(i);
                final String mime = format.getString(MediaFormat.KEY_MIME);

                // Every track whose MIME type contains "video" overwrites the size, so with
                // several video tracks the last one wins.
                if (mime.contains("video")) {
                    videoWidth = format.getInteger(MediaFormat.KEY_WIDTH);
                    videoHeight = format.getInteger(MediaFormat.KEY_HEIGHT);
                }
            }
        } finally {
            // Released in finally so the native extractor is freed even when setDataSource or a
            // format lookup throws.
            extractor.release();
        }
        mVideoSize = new RLSize(videoWidth, videoHeight);


        // Order matters: the box text is Base64 first, and the decoded bytes are a zlib stream
        // that inflates to the plist XML.
        final byte[] xmlBytes = decompressPlist(decodeBase64(xml));
        Log.i("MarshallerStAX", "start parsing plist. file: " + file.getName());
        final XmlPullParser parser = Xml.newPullParser();
        final String content = new String(xmlBytes);
        parser.setInput(new ByteArrayInputStream(xmlBytes), null);
        // Steps over the prolog events until the parser stands on the opening plist element, so
        // readPlist's first nextTag lands on the top-level dict.
        while (parser.next() != XmlPullParser.START_TAG && !"plist".equalsIgnoreCase(parser.getName())) {
        }

        // The scene receives the original Base64 text from the box, not the inflated XML.
        RLScene scene = readPlist(file, parser, xml);
        Log.i("MarshallerStAX", "end parsing plist. fc: " + scene.getFrames().size() + ". rc: " + scene.getResources().size() + " .file: " + file.getName());
        return scene;
    }

    /**
     * Reads the top-level dict key by key into local state, then builds resources, frames and the
     * scene in that order, because createFrames needs the resource map and createFramesMap needs
     * the finished scene.
     */
    public final RLScene readPlist(final File file,
                                   final XmlPullParser parser,
                                   String xml)
            throws IOException, XmlPullParserException, ParseException {
        // DICT
        boolean sizeReadFirst = false;
        // Set when any face_overlay key holds a non-empty string; postProcessResources uses it to
        // add "face" copies of actor resources.
        boolean hasFaceOverlay = false;
        List<Map<String, Object>> frames = new ArrayList<>();
        // Stays RLSize.ZERO when no size key appears; video resources read before the size key are
        // built with this value and corrected later.
        RLSize renderSize = RLSize.ZERO;
        Map<String, RLSceneResource> resources = new HashMap<>();
        // Used when the plist has no framerate key or its value cannot be parsed as a number.
        int framerate = 24;
        int loop_restart_frame_index = 0;

        // If the root element is not a dict, no keys are read and the scene is built from the
        // defaults above.
        if (parser.nextTag() == XmlPullParser.START_TAG && "dict".equalsIgnoreCase(parser.getName())) {
            //KEY
            while (parser.nextTag() == XmlPullParser.START_TAG && "key".equalsIgnoreCase(parser.getName())) {
                if (parser.next() == XmlPullParser.TEXT) {
                    final String key = parser.getText();
                    //VALUE
                    parser.nextTag();
                    switch (key) {
                        case "resources": {
                            // Video resources capture renderSize as it stands now, which is why
                            // the order of the size and resources keys is tracked.
                            readResources(parser, file, resources, renderSize);
                            break;
                        }
                        case "frames": {
                            frames = readFrames(parser);
                            break;
                        }
                        case "size": {
                            renderSize = readSize(parser);
                            // True only if size came before any resource was stored; when false,
                            // postProcessResources later gives video resources the final size.
                            sizeReadFirst = resources.isEmpty();
                            break;
                        }
                        case "version": {
                            final Number version = readNextNumber(parser, 0);
                            // Any version other than 1 stops parsing and returns an empty scene
                            // right away, so resources, frames and the frame map are not built.
                            if (version.intValue() != 1) {
                                return SceneFactory.empty(file.getName())
                                        .createScene();
                            }
                            break;
                        }
                        case "framerate": {
                            framerate = readNextNumber(parser, framerate).intValue();
                            break;
                        }
                        case "loop_restart_frame_index": {
                            loop_restart_frame_index = readNextNumber(parser, loop_restart_frame_index).intValue();
                            break;
                        }
                        case "face_overlay": {
                            final String faceOverlay = readString(parser);
                            // An empty string element makes readString return null, which leaves
                            // the flag unchanged.
                            hasFaceOverlay = hasFaceOverlay || faceOverlay != null;
                            break;
                        }
                        default:
                            skipNextNode(parser);
                            break;
                    }
                }
            }
        }

        // renderSizeNotSet is the inverse of sizeReadFirst; for example, resources then size gives
        // sizeReadFirst false, so video resources are updated with the parsed size.
        final List<RLSceneResource> resourcesList = postProcessResources(resources, renderSize, !sizeReadFirst, hasFaceOverlay);
        final List<RLFrame> rlFrames = createFrames(frames, resources);
        final RLScene scene = new RLScene(file.getName(), resourcesList, renderSize, rlFrames, framerate, xml);
        scene.setLoopRestartFrameIndex(loop_restart_frame_index);

        // Must run after the scene exists, since it reads the frame count and writes timestamps,
        // duration and maximum frame gap into it.
        createFramesMap(file, scene);

        return scene;
    }

    /**
     * Entered on the closing key tag: the first nextTag reaches the array, and each later nextTag
     * lands on a frame dict's start tag or on the array's closing tag, which ends the loop.
     */
    public final List<Map<String, Object>> readFrames(final XmlPullParser parser)
            throws IOException, XmlPullParserException, ParseException {
        // ARRAY
        parser.nextTag();

        // DICT
        final List<Map<String, Object>> frames = new ArrayList<>();
        while (parser.nextTag() != XmlPullParser.END_TAG && !"array".equalsIgnoreCase(parser.getName())) {
            final Map<String, Object> frame = readFrame(parser);
            frames.add(frame);
        }

        return frames;
    }

    /**
     * Entered on a frame dict's start tag and left on its closing tag; only the layers key is
     * kept, so a frame without it maps to an empty map and becomes an RLFrame with no layers.
     */
    public final Map<String, Object> readFrame(final XmlPullParser parser)
            throws IOException, XmlPullParserException, ParseException {
        final List<Map<String, Object>> layers = new ArrayList<>();
        final Map<String, Object> frame = new HashMap<>();

        //KEY
        while (parser.nextTag() == XmlPullParser.START_TAG && "key".equalsIgnoreCase(parser.getName())) {
            parser.next();
            final String key = parser.getText();

            //VALUE
            parser.nextTag();

            // Any other frame key is consumed by skipNextNode so the cursor stays aligned for the
            // next key.
            switch (key) {
                case "layers": {
                    readFrameLayers(parser, layers);
                    frame.put(key, layers);
                    break;
                }
                default:
                    skipNextNode(parser);
                    break;
            }
        }

        return frame;
    }

    /**
     * Appends one map per layer dict to the given list and recurses for children, so nesting in
     * the plist becomes nesting of maps.
     */
    public final void readFrameLayers(final XmlPullParser parser, final List<Map<String, Object>> layers)
            throws IOException, XmlPullParserException, ParseException {
        // ARRAY
        parser.nextTag();

        // DICT
        while (parser.nextTag() != XmlPullParser.END_TAG && !"array".equalsIgnoreCase(parser.getName())) {
            final Map<String, Object> layer = new HashMap<>();

            //KEY
            while (parser.nextTag() == XmlPullParser.START_TAG && "key".equalsIgnoreCase(parser.getName())) {
                parser.next();
                final String key = parser.getText();
                //VALUE
                parser.nextTag();
                switch (key) {
                    case "name":
                    case "mask_channel": {
                        layer.put(key, readString(parser));
                        break;
                    }
                    case "effects": {
                        final List<Map<String, Object>> effects = readEffects(parser);
                        layer.put(key, effects);
                        break;
                    }
                    case "position":
                    case "scale":
                    case "rotation": {
                        final RL3DPoint point = read3DPoint(parser);
                        layer.put(key, point);
                        break;
                    }
                    case "layer": {
                        // Unparsable layer numbers fall back to 1, the same default createLayer
                        // uses when the key is absent.
                        final Number layerNumber = readNextNumber(parser, 1);
                        layer.put(key, layerNumber);
                        break;
                    }
                    case "opacity": {
                        // Unparsable opacity falls back to 0.0, so the layer is fully transparent
                        // rather than causing an error.
                        final Number opacity = readNextNumber(parser, 0.0f);
                        layer.put(key, opacity);
                        break;
                    }
                    case "jaw_offset": {
                        final RLPoint jawOffset = readPoint(parser);
                        layer.put(key, jawOffset);
                        break;
                    }
                    case "children": {
                        final List<Map<String, Object>> children = new ArrayList<>();
                        // Recursion uses the same cursor convention, so after it returns the
                        // parser is on the children array's closing tag.
                        readFrameLayers(parser, children);
                        layer.put(key, children);
                        break;
                    }
                    default:
                        skipNextNode(parser);
                        break;
                }
            }
            // Layer dicts with no recognized key are dropped here instead of becoming empty
            // entries.
            if (!layer.isEmpty()) {
                layers.add(layer);
            }
        }
    }

    /**
     * Turns each resource dict into a typed resource keyed by name; image and video resources
     * point at the same container file as the scene.
     */
    public final void readResources(final XmlPullParser parser,
                                    final File dat,
                                    final Map<String, RLSceneResource> resources,
                                    final RLSize renderSize)
            throws IOException, XmlPullParserException, ParseException {
        // ARRAY
        parser.nextTag();

        // DICT
        while (parser.nextTag() != XmlPullParser.END_TAG && !"array".equalsIgnoreCase(parser.getName())) {
            final Map<String, Object> resourceMap = readResource(parser);
            final String resourceType = (String) resourceMap.get("type");
            // The type string selects the class; a dict without a type key makes the switch throw
            // NullPointerException.
            switch (resourceType) {
                case "actor": {

                    final String resourceName = (String) resourceMap.get("name");
                    // Stored by name in a HashMap, so a later resource with the same name replaces
                    // an earlier one.
                    resources.put(resourceName, new RLSceneActorResource(
                            resourceName,
                            (RLSize) resourceMap.get("size"),
                            (RLPoint) resourceMap.get("effects_gutter"),
                            (RLPoint) resourceMap.get("anchor_point")
                    ));

                    break;
                }
                case "image": {
                    final String resourceName = (String) resourceMap.get("name");
                    // Image resources get the container File itself, with the layers count cast to
                    // Integer from the parsed Number.
                    resources.put(resourceName, new RLSceneImageResource(
                            resourceName,
                            dat,
                            (Integer) resourceMap.get("layers"),
                            false,
                            (RLSize) resourceMap.get("size")
                    ));

                    break;
                }
                case "video": {
                    final String resourceName = (String) resourceMap.get("name");
                    // Receives renderSize as it was when the resources key was reached, which is
                    // RLSize.ZERO if size had not yet been read.
                    resources.put(resourceName, new RLSceneVideoResource(
                            resourceName,
                            dat.getAbsolutePath(),
                            (Integer) resourceMap.get("layers"),
                            false,
                            (RLSize) resourceMap.get("size"),
                            renderSize));

                    break;
                }
                // Text, svg and sprite resources are logged and not stored, so layers naming them
                // find no resource and are dropped in createLayer.
                case "text": {
                    Log.e("MarshallerStAX", "Texts not supported yet");
                    break;
                }
                case "svg": {
                    Log.e("MarshallerStAX", "SVGs not supported yet");
                    break;
                }
                case "sprite": {
                    Log.e("MarshallerStAX", "SVGs not supported yet");
                    break;
                }
                default:
                    // Any other type aborts the whole parse with UnsupportedOperationException.
                    throw new UnsupportedOperationException("Cannot create resource for type :'" + resourceType + "'");
            }
        }
    }

    /**
     * Collects the known keys of one resource dict into a map of raw values; readResources then
     * casts them to the types each constructor expects.
     */
    public final Map<String, Object> readResource(final XmlPullParser parser)
            throws IOException, XmlPullParserException, ParseException {
        final Map<String, Object> resource = new HashMap<>();

        //KEY
        while (parser.nextTag() == XmlPullParser.START_TAG && "key".equalsIgnoreCase(parser.getName())) {
            parser.next();
            final String key = parser.getText();

            //VALUE
            parser.nextTag();
            switch (key) {
                case "name":
                case "type": {
                    resource.put(key, readString(parser));
                    break;
                }
                case "effects_gutter":
                case "anchor_point": {
                    final RLPoint layer = readPoint(parser);
                    resource.put(key, layer);
                    break;
                }
                case "layers": {
                    // Defaults to 0 when the value text is not a valid number.
                    final Number layer = readNextNumber(parser, 0);
                    resource.put(key, layer);
                    break;
                }
                case "size": {
                    final RLSize layer = readSize(parser);
                    resource.put(key, layer);
                    break;
                }
                default:
                    skipNextNode(parser);
                    break;
            }
        }

        return resource;
    }

    /**
     * Example: values [actorA, videoV] with a face overlay, walked from the end: V gets the render
     * size if still unset, then at index 0 a copy of A named face is inserted before it, giving
     * [face, A, V].
     */
    public final List<RLSceneResource> postProcessResources(
            final Map<String, RLSceneResource> resources,
            final RLSize renderSize,
            final boolean renderSizeNotSet,
            final boolean hasFaceOverlay) {
        final List<RLSceneResource> resourcesList = new ArrayList<>(resources.values());
        for (int i = resourcesList.size() - 1; i >= 0; i--) {
            final RLSceneResource resource = resourcesList.get(i);
            // with a face overlay, every RLSceneActorResource gets a copy named "face"
            if (resource instanceof RLSceneActorResource && hasFaceOverlay) {
                RLSceneResource faceResource = resource.copy();
                faceResource.setName("face");
                // Inserting at i shifts the original to i+1; because the walk goes downward, the
                // next step reads i-1 and never revisits the original or the copy.
                resourcesList.add(i, faceResource);
            }

            // Only needed when the size key came after the resources, since video resources built
            // before it hold the earlier size.
            if (renderSizeNotSet && resource instanceof RLSceneVideoResource) {
                resource.setRenderSize(renderSize);
            }
        }

        return resourcesList;
    }

    /**
     * Builds one RLFrame per parsed frame map in plist order, including frames with no layers, so
     * frame indexes stay aligned with the plist.
     */
    public final List<RLFrame> createFrames(final List<Map<String, Object>> frames,
                                            final Map<String, RLSceneResource> resources) {
        final List<RLFrame> rlFrames = new ArrayList<>();
        for (Map<String, Object> frameMap : frames) {
            final RLFrame frame = new RLFrame();
            rlFrames.add(frame);

            if (frameMap.containsKey("layers")) {
                final List<Map<String, Object>> layers = (List<Map<String, Object>>) frameMap.get("layers");
                for (final Map<String, Object> layerMap : layers) {
                    final String layerName = (String) layerMap.get("name");

                    // sprite layers are not rendered
                    if ("sprite".equalsIgnoreCase(layerName)) {
                        continue;
                    }

                    final RLRenderLayer layer = createLayer(layerMap, resources);
                    if (layer != null) {
                        frame.addRenderLayer(layer);
                    }
                }
            }
        }
        return rlFrames;
    }

    /**
     * Chooses the layer class from the resource found under the layer's name, then attaches
     * effects and recursively built children; returns null when the name matches no stored
     * resource.
     */
    public final RLRenderLayer createLayer(final Map<String, Object> layerMap,
                                           final Map<String, RLSceneResource> resources) {
        // A missing or unknown name gives a null resource, none of the instanceof checks match,
        // and the method returns null.
        final RLSceneResource resource = resources.get((String) layerMap.get("name"));

        final RL3DPoint position = (RL3DPoint) layerMap.get("position");
        final RL3DPoint scale = (RL3DPoint) layerMap.get("scale");
        final RL3DPoint rotation = (RL3DPoint) layerMap.get("rotation");
        // Opacity defaults to 0 when absent; position, scale and rotation may be null when their
        // keys are missing.
        final float opacity = ((Number) MapHelper.getOrDefault(layerMap, "opacity", 0, Number.class)).floatValue();

        RLRenderLayer layer = null;
        if (resource instanceof RLSceneActorResource) {
            layer = new RLActorRenderLayer((RLSceneActorResource) resource, position, scale, rotation, opacity, (RLPoint) layerMap.get("jaw_offset"));
        } else if (resource instanceof RLSceneImageResource) {
            layer = new RLImageRenderLayer((RLSceneImageResource) resource, position, scale, rotation, opacity,
                    ((Number) MapHelper.getOrDefault(layerMap, "layer", 1, Number.class)).intValue(),
                    MapHelper.getOrDefault(layerMap, "mask_channel", "", String.class));
        } else if (resource instanceof RLSceneVideoResource) {
            layer = new RLVideoRenderLayer((RLSceneVideoResource) resource, position, scale, rotation, opacity,
                    ((Number) MapHelper.getOrDefault(layerMap, "layer", 1, Number.class)).intValue(), mVideoSize,
                    MapHelper.getOrDefault(layerMap, "mask_channel", "", String.class));
        }

        // Returning before effects and children means that children of an unresolved layer are
        // dropped as well.
        if (layer == null) {
            return null;
        }


        if (layerMap.containsKey("effects")) {
            final List<Map<String, Object>> childEffects = (List<Map<String, Object>>) layerMap.get("effects");
            for (final Map<String, Object> effect : childEffects) {
                final RLEffect rlEffect = createEffect(effect);
                if (rlEffect != null) {
                    layer.addEffect(rlEffect);
                }
            }
        }

        // Child layers go through the same lookup, so an unresolved child is skipped while its
        // siblings are kept.
        if (layerMap.containsKey("children")) {
            final List<Map<String, Object>> childLayers = (List<Map<String, Object>>) layerMap.get("children");
            for (final Map<String, Object> childLayerMap : childLayers) {
                final RLRenderLayer childLayer = createLayer(childLayerMap, resources);
                if (childLayer != null) {
                    layer.addChildRenderLayer(childLayer);
                }
            }
        }

        return layer;
    }

    /**
     * Maps an effect dict to an effect object, returning null for unknown types or a color matrix
     * with the wrong number of values so that createLayer can skip it.
     */
    public final RLEffect createEffect(final Map<String, Object> effect) {
        final String type = (String) effect.get("type");

        // A dict with no type key makes the string switch throw NullPointerException.
        switch (type) {
            case "gaussianBlur":
                // Missing x or y become null Floats through toFloat instead of defaulting to zero.
                final Float x = toFloat(effect.get("x"));
                final Float y = toFloat(effect.get("y"));
                return new RLGaussianBlurEffect(x, y);
            case "colorMatrixFilter4x5":
                final List<Number> values = (List<Number>) effect.get("values");
                // A 4x5 matrix needs exactly 20 numbers; any other count produces no effect.
                if (values.size() == 20) {
                    return new RLColorMatrixFilter4x5Effect(values);
                }
                break;
            default:
                Log.e("MarshallerStAX", "unsupportedEffect " + type);
                break;
        }

        return null;
    }

    /**
     * Moves from the key's closing tag to the value's start tag, then parses that element.
     */
    public final Number readNextNumber(final XmlPullParser parser, final Number defaultValue)
            throws IOException, XmlPullParserException, ParseException {
        parser.nextTag();
        return readNumber(parser, defaultValue);
    }

    /**
     * Must be called with the parser on a number element's start tag; on success it leaves the
     * parser on that element's closing tag.
     */
    public final Number readNumber(final XmlPullParser parser, final Number defaultValue)
            throws IOException, XmlPullParserException, ParseException {
        try {
            Number value;
            switch (parser.getName()) {
                case "integer":
                    parser.next();
                    // For an empty integer element next() already returns the closing tag, getText
                    // is null, and parseInt throws NumberFormatException, which the catch turns
                    // into the default.
                    value = Integer.parseInt(parser.getText());
                    parser.nextTag();
                    break;
                case "string":
                case "real":
                    parser.next();
                    // Both string and real elements are parsed as Float, so values read from them
                    // are never Integer.
                    value = Float.parseFloat(parser.getText());
                    parser.nextTag();
                    break;
                default:
                    // Any other element, such as a dict where a number was expected, is a hard
                    // failure carrying line and column.
                    throw new ParseException("Unexpected tag: " + parser.getName() + " at " +
                                    parser.getLineNumber() + ", " + (parser.getColumnNumber() - parser.getName().length()),
                            parser.getLineNumber());
            }
            return value;
        } catch (NumberFormatException e) {
            // After a bad number the parser is on the text event; moving to the closing tag keeps
            // the cursor convention for the caller.
            if (parser.getEventType() != XmlPullParser.END_TAG) {
                parser.nextTag();
            }
            return defaultValue;
        }
    }

    /**
     * Returns the text of the next value element, or null when the element is empty, and leaves
     * the parser on its closing tag.
     */
    public final String readString(final XmlPullParser parser) throws IOException, XmlPullParserException {
        parser.nextTag();
        if (parser.next() == XmlPullParser.END_TAG) {
            return null;
        }
        final String string = parser.getText();
        parser.nextTag();
        return string;
    }

    /**
     * Same steps as readString, with the text handed to RLSize.createFrom; an empty element gives
     * null instead of a size.
     */
    public final RLSize readSize(final XmlPullParser parser) throws IOException, XmlPullParserException {
        parser.nextTag();
        if (parser.next() == XmlPullParser.END_TAG) {
            return null;
        }
        final String text = parser.getText();
        parser.nextTag();
        return RLSize.createFrom(text);
    }

    /**
     * Same steps as readSize, with the text parsed by RLPoint.createFrom.
     */
    public final RLPoint readPoint(final XmlPullParser parser) throws IOException, XmlPullParserException {
        parser.nextTag();
        if (parser.next() == XmlPullParser.END_TAG) {
            return null;
        }
        final String text = parser.getText();
        parser.nextTag();
        return RLPoint.createFrom(text);
    }

    /**
     * Same steps as readSize, with the text parsed by RL3DPoint.createFrom.
     */
    public final RL3DPoint read3DPoint(final XmlPullParser parser) throws IOException, XmlPullParserException {
        parser.nextTag();
        if (parser.next() == XmlPullParser.END_TAG) {
            return null;
        }
        final String text = parser.getText();
        parser.nextTag();
        return RL3DPoint.createFrom(text);
    }

    /**
     * Reads an array of effect dicts into raw maps; createEffect later interprets them.
     */
    public final List<Map<String, Object>> readEffects(final XmlPullParser parser)
            throws IOException, XmlPullParserException, ParseException {
        // ARRAY
        parser.nextTag();

        // DICT
        List<Map<String, Object>> effects = new ArrayList<>();
        while (parser.nextTag() != XmlPullParser.END_TAG && !"array".equalsIgnoreCase(parser.getName())) {
            final Map<String, Object> effect = new HashMap<>();
            //KEY
            while (parser.nextTag() == XmlPullParser.START_TAG && "key".equalsIgnoreCase(parser.getName())) {
                parser.next();
                final String key = parser.getText();

                //VALUE
                parser.nextTag();

                switch (key) {
                    case "x":
                    case "y": {
                        // Unparsable x or y values become 0, unlike absent keys, which stay out of
                        // the map.
                        final Number number = readNextNumber(parser, 0);
                        effect.put(key, number);
                        break;
                    }
                    case "values": {
                        final List<Number> values = readEffectValues(parser, effect);
                        effect.put(key, values);
                        break;
                    }
                    case "type": {
                        final String type = readString(parser);
                        effect.put(key, type);
                        break;
                    }
                    default:
                        skipNextNode(parser);
                        break;
                }
            }
            // Unlike layers, an effect dict is added even when empty; createEffect then fails on
            // its missing type.
            effects.add(effect);
        }

        return effects;
    }

    /**
     * Reads an array of numbers in order; the first nextTag reaches the array start, and each loop
     * nextTag lands on one number element for readNumber.
     */
    public final List<Number> readEffectValues(final XmlPullParser parser,
                                               final Map<String, Object> effect)
            throws IOException, XmlPullParserException, ParseException {
        parser.nextTag();

        final List<Number> values = new ArrayList<>();
        //NUMBERS
        while (parser.nextTag() != XmlPullParser.END_TAG && !"array".equalsIgnoreCase(parser.getName())) {
            // Unparsable entries become 0 instead of being dropped, so the count stays equal to
            // the number of elements.
            final Number value = readNumber(parser, 0);
            values.add(value);
        }

        return values;
    }

    /**
     * Skips next node with any children, until there is a closing tag.
     * <p>
     * It is being used to avoid parsing a node, which we don't need.
     */
    public final void skipNextNode(final XmlPullParser parser) throws IOException, XmlPullParserException {
        // Trace for a value of an array holding one integer: array start gives depth 1, integer
        // start gives 2, its text is ignored, integer end gives 1, array end gives 0 with a
        // matching name and stops; a self-closing element stops on its own end tag.
        int eventType = parser.nextTag();
        final String tagName = parser.getName();
        boolean stopVal = false;
        int elementDepth = 0;
        do {
            switch (eventType) {
                case XmlPullParser.START_TAG:
                    elementDepth++;
                    eventType = parser.next();
                    break;
                case XmlPullParser.END_TAG:
                    elementDepth--;
                    if (elementDepth == 0 && tagName.equalsIgnoreCase(parser.getName())) {
                        stopVal = true;
                    } else {
                        eventType = parser.next();
                    }
                    break;
                default:
                    eventType = parser.next();
                    break;
            }
        } while (!stopVal);
    }


    /**
     * Reads every video sample's timestamp from the container and stores the list of times
     * relative to the first one, the total duration and the largest gap between neighbouring
     * samples on the scene.
     */
    public void createFramesMap(final File file, final RLScene scene) throws IOException {
        // extract frame timestamps
        final MediaExtractor extractor = new MediaExtractor();
        final List<Long> presentationTimes = new ArrayList<>();
        try {
            extractor.setDataSource(file.getAbsolutePath());
            final int trackCount = extractor.getTrackCount();
            for (int i = 0; i < trackCount; i++) {
                final MediaFormat format = extractor.getTrackFormat(i);
                final String mime = format.getString(MediaFormat.KEY_MIME);
                if (mime.contains("video")) {
                    // All video tracks are selected, so samples from each of them are read into
                    // one list.
                    extractor.selectTrack(i);
                }
            }

            // One reusable 1 MiB buffer; the sample bytes are discarded and only the timing is
            // kept.
            final ByteBuffer buffer = ByteBuffer.allocate(1024 * 1024);
            MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
            bufferInfo.offset = 0;

            boolean end = false;
            while (!end) {
                // readSampleData returns a negative size once no samples remain, which ends the
                // loop.
                bufferInfo.size = extractor.readSampleData(buffer, bufferInfo.offset);
                if (bufferInfo.size < 0) {
                    bufferInfo.size = 0;
                    end = true;
                } else {
                    // getSampleTime is in microseconds; multiplying by 1000 stores nanoseconds.
                    presentationTimes.add(extractor.getSampleTime() * 1000L);
                    extractor.advance();
                }
            }
        } finally {
            extractor.release();
        }
        // Samples come in file (decode) order, which can differ from presentation order, so times
        // are sorted before gaps are measured.
        Collections.sort(presentationTimes);
        List<Long> framesMap = new ArrayList<>(scene.getFrames().size());

        // Needs at least one sample; with none, get(0) throws IndexOutOfBoundsException.
        long shift = presentationTimes.get(0);
        for (int i = 0; i < presentationTimes.size(); i++) {
            framesMap.add(presentationTimes.get(i) - shift);
        }

        long maxFrameDistance = 0;
        // Example with times 1000000, 34333000 and 67666000 ns: the map becomes 0, 33333000 and
        // 66666000 and the largest gap is 33333000.
        for (int i = 0; i < presentationTimes.size() - 1; i++) {
            final long distance = framesMap.get(i + 1) - framesMap.get(i);
            if (distance >= maxFrameDistance) {
                maxFrameDistance = distance;
            }
        }

        // The last sample lasts as long as the largest gap, so the example gives 66666000 +
        // 33333000 = 99999000 ns.
        long duration = framesMap.get(framesMap.size() - 1) + maxFrameDistance;

        Log.d("MarshallerStAX", "Scene duration for " + file.getName() + ": " + duration + "; ttl duration: " + duration + "; offset: " + shift);

        scene.setExtractorFrames(framesMap);
        scene.setDuration(duration);
        scene.setMaxFrameDistance(maxFrameDistance);
    }

    //---- HELPERS ----------------------------------------------------------------------------------------------------------

    public static byte[] decompressPlist(byte[] data) throws DataFormatException, IOException {
        // Uses a default Inflater, which expects a zlib header; end() frees its native memory once
        // the output is complete.
        Inflater decompresser = new Inflater();
        decompresser.setInput(data);
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream(data.length);
        writeToByteArray(decompresser, outputStream);
        decompresser.end();
        return outputStream.toByteArray();
    }

    /**
     * Inflates in 1 KiB chunks until the stream reports it is finished, collecting every chunk in
     * the output stream.
     */
    public static void writeToByteArray(Inflater inflater, ByteArrayOutputStream outputStream) throws DataFormatException, IOException {
        byte[] buffer = new byte[1024];
        while (!inflater.finished()) {
            int count = inflater.inflate(buffer);
            // Zero bytes while more input or a preset dictionary is needed means the data is
            // truncated or not decodable, and throwing here stops an endless loop.
            if (count == 0 && (inflater.needsInput() || inflater.needsDictionary())) {
                throw new DataFormatException("Incomplete compressed plist data");
            }
            outputStream.write(buffer, 0, count);
        }
        outputStream.close();
    }

    /**
     * Passes null through and converts any Number to Float; other types throw ClassCastException.
     */
    private static Float toFloat(final Object value) {
        return value == null ? null : ((Number) value).floatValue();
    }

    /**
     * Decodes the dscp text into the compressed bytes that decompressPlist expects.
     */
    public static byte[] decodeBase64(String stringData) {
        return Base64.decode(stringData, Base64.NO_WRAP);
    }
}
