/*
 * Reads a scene description stored in an MP4's description box and builds an RLScene from it.
 * processVideoStAX reads the video track's width and height into mVideoSize, Base64-decodes and
 * zlib-inflates the description, and hands a pull parser to readPlist. readPlist sends each
 * top-level plist key to a reader that fills plain maps, then resolves those maps into resources,
 * frames, layers and effects. Every reader is entered with the cursor on the `</key>` end tag and
 * leaves it on the value's end tag, so the next nextTag() reaches the following key or the closing
 * tag of the enclosing dict. createFramesMap then reopens the file to attach rebased video sample
 * times and a duration to the scene.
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

public class PositionDataMarshallerStAX {

    /**
     * Width and height of the last video track found by processVideoStAX, or 0x0 if there is none;
     * createLayer hands it to every RLVideoRenderLayer, so it must be set before parsing starts.
     */
    private RLSize mVideoSize;
    /**
     * Inflated plist bytes decoded to text with the platform default charset.
     */
    private String mDebugString;

    /**
     * Turns one effect map from readEffects into an effect, or returns null, which createLayer
     * skips. A missing "type" entry makes the string switch throw NullPointerException.
     */
    private RLEffect createEffect(Map<String, Object> data) {
        RLEffect result = null;
        String type = (String) data.get("type");

        switch (type) {
            case "colorMatrixFilter4x5":
                List<Number> values = (List<Number>) data.get("values");
                // A 4x5 matrix needs exactly 20 coefficients; a list of 19 or 21 produces no
                // effect and the layer simply lacks it.
                if (values.size() == 20) {
                    result = new RLColorMatrixFilter4x5Effect(values);
                }
                break;
            case "gaussianBlur":
                // x and y may come from <integer>, <real> or <string> elements; any Number is
                // converted to a Float.
                Number xValue = (Number) data.get("x");
                Number yValue = (Number) data.get("y");
                // An absent key stays null rather than becoming 0. A value that failed to parse
                // already arrives as 0 from readNextNumber.
                Float x = xValue == null ? null : xValue.floatValue();
                Float y = yValue == null ? null : yValue.floatValue();
                result = new RLGaussianBlurEffect(x, y);
                break;
            default:
                Log.e("MarshallerStAX", "unsupportedEffect " + type);

        }
        return result;
    }

    /**
     * Produces one RLFrame per frame map, in document order, so list position equals frame index.
     */
    private List<RLFrame> createFrames(List<Map<String, Object>> frameMapList, Map<String, RLSceneResource> resources) {
        List<RLFrame> result = new ArrayList<>();
        for (Map<String, Object> frameMap : frameMapList) {
            RLFrame frame = new RLFrame();
            // The frame is added before its layers are filled, so a frame map with no "layers" key
            // still yields an empty frame and later indices do not shift.
            result.add(frame);
            if (frameMap.containsKey("layers")) {
                List<Map<String, Object>> layersList = (List<Map<String, Object>>) frameMap.get("layers");
                for (Map<String, Object> layerMap : layersList) {
                    // Layers named "sprite" are dropped in any letter case. A layer with no name
                    // still reaches createLayer, where the name lookup finds no resource.
                    if (!"sprite".equalsIgnoreCase((String) layerMap.get("name"))) {
                        RLRenderLayer layer = createLayer(layerMap, resources);
                        if (layer != null) {
                            frame.addRenderLayer(layer);
                        }
                    }
                }
            }
        }

        return result;
    }


    // Collects the sample times of the video track, relative to the first sample, and the scene duration.
    public static void createFramesMap(File mp4File, RLScene scene) throws IOException {
        // Sample times are gathered first and the extractor is released in the finally block
        // before any computation, even if setDataSource or a read throws.
        MediaExtractor mediaExtractor = new MediaExtractor();
        long videoDuration = 0;
        List<Long> times = new ArrayList<>();
        try {
            mediaExtractor.setDataSource(mp4File.getAbsolutePath());
            for (int i = 0; i < mediaExtractor.getTrackCount(); i++) {
                MediaFormat mediaFormat = mediaExtractor.getTrackFormat(i);
                String mime = mediaFormat.getString(MediaFormat.KEY_MIME);

                // Every track whose MIME type contains "video" is selected. If there are two, the
                // samples of both are read and the later track's duration is kept.
                if (mime.contains("video")) {
                    // KEY_DURATION is in microseconds, and multiplying by 1000 gives nanoseconds
                    // to match the sample times below, e.g. 2,000,000 µs becomes 2,000,000,000.
                    videoDuration = mediaFormat.getLong(MediaFormat.KEY_DURATION) * 1000;
                    mediaExtractor.selectTrack(i);
                }
            }

            // Sample bytes are written into this 1 MiB buffer at offset 100 and never read. Only
            // the returned size, which is negative at end of stream, and the sample time are used.
            ByteBuffer sampleBuffer = ByteBuffer.allocate(1024 * 1024);
            long sampleTime;
            MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
            boolean sawEOS = false;
            while (false == sawEOS) {
                bufferInfo.offset = 100;
                bufferInfo.size = mediaExtractor.readSampleData(sampleBuffer, 100);
                if (bufferInfo.size < 0) {
                    sawEOS = true;
                    bufferInfo.size = 0;
                    break;
                } else {
                    // getSampleTime is in microseconds and is scaled to nanoseconds like the
                    // duration.
                    sampleTime = mediaExtractor.getSampleTime() * 1000;
                    times.add(sampleTime);
                    mediaExtractor.advance();
                }
            }
        } finally {
            mediaExtractor.release();
        }
        // Sorting makes the list ascending whatever order the samples were read in, so the first
        // entry is the earliest time.
        Collections.sort(times);
        // The scene's frame count is only the initial capacity; the list ends up with one entry
        // per sample read.
        List<Long> extractorFrames = new ArrayList<Long>(scene.getFrames().size());
        // If no sample was read the list is empty and get(0) throws IndexOutOfBoundsException.
        long start = times.get(0);
        for (int i = 0; i < times.size(); i++) {
            long t = times.get(i);
            // Times are rebased to the first sample, e.g. sorted 33,366,000 and 66,733,000 ns with
            // that start give 0 and 33,367,000.
            long value = t - start;
            extractorFrames.add(value);
        }
        scene.setExtractorFrames(extractorFrames);
        // The duration is counted from the first sample, e.g. 2,000,000,000 − 33,366,000 =
        // 1,966,634,000 ns.
        scene.setDuration(videoDuration - start);
    }

    /**
     * Looks up the resource named by the layer's "name" and picks the layer class from the
     * resource's runtime type. It returns null when the name matches no resource or the resource
     * is of another type. Effects and children are attached only after a layer exists, and
     * children resolve recursively against the same resource map.
     */
    private RLRenderLayer createLayer(Map<String, Object> layerMap, Map<String, RLSceneResource> resources) {
        RLRenderLayer result = null;
        String spriteId = (String) layerMap.get("name");
        RLSceneResource resource = resources.get(spriteId);
        RL3DPoint position = (RL3DPoint) layerMap.get("position");
        RL3DPoint scale = (RL3DPoint) layerMap.get("scale");
        RL3DPoint rotation = (RL3DPoint) layerMap.get("rotation");
        // 0 is the fallback given to MapHelper.getOrDefault. readFrameLayers stores opacity as
        // Integer or Float, so it is read through Number.
        float opacity = ((Number) MapHelper.getOrDefault(layerMap, "opacity", 0, Number.class)).floatValue();

        if (resource instanceof RLSceneActorResource) {
            // Only actor layers use jaw_offset. It is null when the key is absent or its value
            // element is empty.
            RLPoint jawOffset = (RLPoint) layerMap.get("jaw_offset");
            result = new RLActorRenderLayer((RLSceneActorResource) resource, position, scale, rotation, opacity, jawOffset);
        } else if (resource instanceof RLSceneImageResource) {
            // Image and video layers use a fallback of 1 for "layer" and "" for "mask_channel".
            int layer = ((Number) MapHelper.getOrDefault(layerMap, "layer", 1, Number.class)).intValue();
            String maskChannel = MapHelper.getOrDefault(layerMap, "mask_channel", "", String.class);
            result = new RLImageRenderLayer((RLSceneImageResource) resource, position, scale, rotation, opacity, layer, maskChannel);
        } else if (resource instanceof RLSceneVideoResource) {
            int layer = ((Number) MapHelper.getOrDefault(layerMap, "layer", 1, Number.class)).intValue();
            String maskChannel = MapHelper.getOrDefault(layerMap, "mask_channel", "", String.class);
            // Video layers also receive mVideoSize, the encoded frame dimensions read in
            // processVideoStAX.
            result = new RLVideoRenderLayer((RLSceneVideoResource) resource, position, scale, rotation, opacity, layer, mVideoSize, maskChannel);

        }

        // Returning here skips the layer's effects and children as well, so a subtree under an
        // unresolved name disappears.
        if(result == null) {
            return null;
        }

        if (layerMap.containsKey("effects")) {
            List<Map<String, Object>> effectsList = (List<Map<String, Object>>) layerMap.get("effects");
            // Effects are added in document order; types createEffect rejects are skipped without
            // stopping the loop.
            for (Map<String, Object> effectMap : effectsList) {
                RLEffect effect = createEffect(effectMap);
                if (effect != null) {
                    result.addEffect(effect);
                }
            }
        }

        if (layerMap.containsKey("children")) {
            List<Map<String, Object>> childrenList = (List<Map<String, Object>>) layerMap.get("children");
            for (Map<String, Object> childMap : childrenList) {
                // Recursion depth follows the nesting of "children" arrays in the plist.
                RLRenderLayer childLayer = createLayer(childMap, resources);
                if (childLayer != null) {
                    result.addChildRenderLayer(childLayer);
                }
            }

        }

        return result;
    }

    private static byte[] decodeBase64(String base64Data) {
        // NO_WRAP selects Android's flag set for input without line breaks; malformed Base64 makes
        // Base64.decode throw IllegalArgumentException.
        return Base64.decode(base64Data, Base64.NO_WRAP);
    }

    private static byte[] decompressPlist(byte[] source) throws DataFormatException, IOException {
        // The default Inflater expects a zlib header, so the payload must be zlib-wrapped rather
        // than raw deflate.
        Inflater inflater = new Inflater();
        inflater.setInput(source);
        // The compressed length is only the starting capacity; the stream grows as inflated chunks
        // arrive.
        ByteArrayOutputStream bos = new ByteArrayOutputStream(source.length);
        try {
            writeToByteArray(inflater, bos);
        } finally {
            // end() frees the inflater's native memory, and it runs even when writeToByteArray
            // throws DataFormatException.
            inflater.end();
        }
        return bos.toByteArray();
    }

    /**
     * Copies the resource map's values into a list in HashMap iteration order. It adds a copy
     * named "face" before each actor when needAddFaceActor is set, and applies frameSize as the
     * render size of videos when shouldScaleVideos is set. Frames resolve names against the map,
     * not this list, so the "face" copies appear only in the scene's resource list.
     */
    private List<RLSceneResource> postProcessResources(Map<String, RLSceneResource> resources, RLSize frameSize, boolean shouldScaleVideos, boolean needAddFaceActor) {
        ArrayList<RLSceneResource> result = new ArrayList<>(resources.values());
        RLSceneResource resource;
        // Walking backwards means an insertion at i only shifts entries already visited. For
        // example, [image, actor] at i=1 becomes [image, face, actor], and i=0 then visits image,
        // so no resource is processed twice.
        for (int i = result.size() - 1; i >= 0; --i) {
            resource = result.get(i);
            if ((resource instanceof RLSceneActorResource) && needAddFaceActor) {
                RLSceneResource faceResource = resource.copy();
                faceResource.setName("face");
                // Several actors each get a copy, and all the copies share the name "face".
                result.add(i, faceResource);
            }
            if (shouldScaleVideos && (resource instanceof RLSceneVideoResource)) {
                // The render size is set on the original resource, which is still in the list.
                resource.setRenderSize(frameSize);
            }
        }
        return result;
    }

    /**
     * Moves from `</key>` to the value's start tag. An empty element gives END_TAG straight away
     * and yields null with the cursor already on its end. Otherwise the text is parsed by
     * RL3DPoint.createFrom after nextTag moves to the end tag. readPoint, readSize and readString
     * follow the same steps.
     */
    private RL3DPoint read3DPoint(XmlPullParser parser) throws IOException, XmlPullParserException {
        parser.nextTag();
        int eventType = parser.next();
        if (eventType == XmlPullParser.END_TAG) {
            return null;
        }
        String text = parser.getText();
        parser.nextTag();
        return RL3DPoint.createFrom(text);
    }

    /**
     * Reads an `<array>` of number elements into a list. Each readNumber call consumes one element
     * up to its end tag, and a value that fails to parse becomes 0. For example,
     * `<array><real>1</real><integer>x</integer></array>` gives [1.0, 0].
     */
    private List<Number> readEffectValues(XmlPullParser parser, Map<String, Object> itemMap) throws IOException, XmlPullParserException, ParseException {
        parser.nextTag();
        List<Number> result = new ArrayList<>();
        int eventType;
        do {
            eventType = parser.nextTag();
            // The loop stops on `</array>`, and also on any start tag named "array".
            if (eventType == XmlPullParser.END_TAG || "array".equalsIgnoreCase(parser.getName())) {
                break;
            }
            result.add(readNumber(parser, 0));
        } while (true);
        return result;
    }

    /**
     * Reads an `<array>` of effect dicts into maps holding "type", "values", "x" and "y"; other
     * keys are skipped with skipNextNode. Every dict is added, even an empty one, and createEffect
     * later decides whether it becomes an effect.
     */
    private List<Map<String, Object>> readEffects(XmlPullParser parser) throws IOException, XmlPullParserException, ParseException {
        parser.nextTag();
        int eventType;
        List<Map<String, Object>> result = new ArrayList<>();
        do {
            eventType = parser.nextTag();
            if (eventType == XmlPullParser.END_TAG || "array".equalsIgnoreCase(parser.getName())) {
                break;
            }
            Map<String, Object> item = new HashMap<>();
            inner:
            do {
                // A `<key>` start tag begins another entry. Anything else, normally the dict's end
                // tag, closes this item.
                eventType = parser.nextTag();
                if (eventType == XmlPullParser.START_TAG && "key".equalsIgnoreCase(parser.getName())) {
                    parser.next();
                    String key = parser.getText();
                    parser.nextTag();
                    switch (key) {
                        case "type":
                            item.put(key, readString(parser));
                            break;
                        case "values":
                            item.put(key, readEffectValues(parser, item));
                            break;
                        case "x":
                            // x and y fall back to Integer 0 when their text does not parse.
                            item.put(key, readNextNumber(parser, 0));
                            break;
                        case "y":
                            item.put(key, readNextNumber(parser, 0));
                            break;
                        default:
                            skipNextNode(parser);
                            break;
                    }
                } else {
                    break inner;
                }
            } while (true);
            result.add(item);
        } while (true);
        return result;
    }

    /**
     * Entered on a frame's `<dict>` start tag and reads keys until `</dict>`; only "layers" is
     * kept. Without that key the map is empty and createFrames makes an empty frame.
     */
    private Map<String, Object> readFrame(XmlPullParser parser) throws IOException, XmlPullParserException, ParseException {
        ArrayList<Map<String, Object>> layersList = new ArrayList<>();
        Map<String, Object> result = new HashMap<>();
        int eventType;

        while (true) {
            eventType = parser.nextTag();
            if (eventType == XmlPullParser.START_TAG && "key".equalsIgnoreCase(parser.getName())) {
                parser.next();
                String key = parser.getText();
                parser.nextTag();
                switch (key) {
                    case "layers":
                        readFrameLayers(parser, layersList);
                        result.put(key, layersList);
                        break;
                    default:
                        skipNextNode(parser);
                        break;
                }
            } else {
                break;
            }
        }
        return result;
    }

    /**
     * Fills layersList from an array of layer dicts. It handles the top-level "layers" of a frame
     * and, recursively, each layer's "children" array.
     */
    private void readFrameLayers(XmlPullParser parser, List<Map<String, Object>> layersList) throws IOException, XmlPullParserException, ParseException {
        parser.nextTag();
        int eventType;
        do {
            eventType = parser.nextTag();
            if (eventType == XmlPullParser.END_TAG || "array".equalsIgnoreCase(parser.getName())) {
                break;
            }
            Map<String, Object> layerMap = new HashMap<>();
            inner:
            do {
                eventType = parser.nextTag();
                if (eventType == XmlPullParser.START_TAG && "key".equalsIgnoreCase(parser.getName())) {
                    parser.next();
                    String key = parser.getText();
                    parser.nextTag();
                    switch (key) {
                        case "name":
                        case "mask_channel":
                            layerMap.put(key, readString(parser));
                            break;
                        case "position":
                        case "scale":
                        case "rotation":
                            layerMap.put(key, read3DPoint(parser));
                            break;
                        case "opacity":
                            // Opacity falls back to 0.0f and "layer" to 1 when the text does not
                            // parse.
                            layerMap.put(key, readNextNumber(parser, 0.0f));
                            break;
                        case "jaw_offset":
                            layerMap.put(key, readPoint(parser));
                            break;
                        case "layer":
                            layerMap.put(key, readNextNumber(parser, 1));
                            break;
                        case "children":
                            ArrayList<Map<String, Object>> layersChildrenList = new ArrayList<>();
                            readFrameLayers(parser, layersChildrenList);
                            layerMap.put(key, layersChildrenList);
                            break;
                        case "effects":
                            layerMap.put(key, readEffects(parser));
                            break;
                        default:
                            skipNextNode(parser);
                            break;
                    }
                } else {
                    break inner;
                }
            } while (true);

            // A dict with no keys, or whose keys were all skipped, adds nothing.
            if (!layerMap.isEmpty()) {
                layersList.add(layerMap);
            }
        } while (true);
    }

    /**
     * Reads the top-level "frames" array; each `<dict>` becomes one frame map in document order.
     */
    private List<Map<String, Object>> readFrames(XmlPullParser parser) throws IOException, XmlPullParserException, ParseException {
        parser.nextTag();
        int eventType;
        List<Map<String, Object>> result = new ArrayList<>();
        do {
            eventType = parser.nextTag();
            if (eventType == XmlPullParser.END_TAG || "array".equalsIgnoreCase(parser.getName())) {
                break;
            }
            Map<String, Object> frame = readFrame(parser);
            result.add(frame);
        } while (true);
        return result;
    }

    private Number readNextNumber(XmlPullParser parser, Number defaultValue) throws IOException, XmlPullParserException, ParseException {
        // Moves from `</key>` to the value's start tag, where readNumber expects the cursor.
        parser.nextTag();
        return readNumber(parser, defaultValue);
    }

    /**
     * Expects the cursor on a value start tag. `<integer>` yields an Integer, while `<real>` and
     * `<string>` yield a Float. For example, `<integer>12</integer>` gives 12 and
     * `<string>0.5</string>` gives 0.5f. Tag names are matched case-sensitively here, and any
     * other tag throws ParseException.
     */
    private Number readNumber(XmlPullParser parser, Number defaultValue) throws IOException, XmlPullParserException, ParseException {
        try {
            String name = parser.getName();
            switch (name) {
                case "integer":
                    parser.next();
                    defaultValue = Integer.parseInt(parser.getText());
                    parser.nextTag();
                    break;
                case "real":
                case "string":
                    parser.next();
                    defaultValue = Float.parseFloat(parser.getText());
                    parser.nextTag();
                    break;
                default:
                    // The column is moved back by the tag name's length toward the tag's start.
                    final String message = "Unexpected tag: " + parser.getName() + " at " + parser.getLineNumber() + ", " + (parser.getColumnNumber() - parser.getName().length());
                    throw new ParseException(message, parser.getLineNumber());
            }
        } catch (NumberFormatException e) {
            // return default value
            if (parser.getEventType() != XmlPullParser.END_TAG) {
                parser.nextTag();
            }
        }
        return defaultValue;
    }

    /**
     * Entered with the cursor on the root start tag and expects a `<dict>` next; otherwise every
     * default is kept. Keys are handled in document order, which matters: "resources" uses the
     * size read so far, and the position of "size" decides whether videos are rescaled afterwards.
     */
    private RLScene readPlist(File file, XmlPullParser parser, String userData) throws IOException, XmlPullParserException, ParseException {
        // Defaults are 0x0 size, 24 frames per second and loop restart at frame 0.
        RLSize size = RLSize.ZERO;
        int frameRate = 24;
        int loopRestartFrameIndex = 0;
        Map<String, RLSceneResource> resources = new HashMap<>();
        List<Map<String, Object>> framesMap = new ArrayList<>();
        boolean shouldScaleResources = true;
        boolean needAddFaceActor = false;
        int eventType = parser.nextTag();
        if (eventType == XmlPullParser.START_TAG && "dict".equalsIgnoreCase(parser.getName())) {
            while (true) {
                eventType = parser.nextTag();
                if (eventType == XmlPullParser.START_TAG && "key".equalsIgnoreCase(parser.getName())) {
                    eventType = parser.next();
                    if (eventType == XmlPullParser.TEXT) {
                        String key = parser.getText();
                        parser.nextTag();
                        switch (key) {
                            case "frames":
                                framesMap = readFrames(parser);
                                break;
                            case "version":
                                if (readNextNumber(parser, 0).intValue() != 1) {
                                    // Any version other than 1, including one whose text does not
                                    // parse (fallback 0), returns an empty scene and leaves the
                                    // rest unread. A missing version key is accepted.
                                    return RLScene.emptyScene(file.getName());
                                }
                                break;
                            case "framerate":
                                frameRate = readNextNumber(parser, frameRate).intValue();
                                break;
                            case "loop_restart_frame_index":
                                loopRestartFrameIndex = readNextNumber(parser, loopRestartFrameIndex).intValue();
                                break;
                            case "size":
                                size = readSize(parser);
                                // If size comes before resources the flag becomes false, since
                                // video resources received the size in their constructor. If it
                                // comes after, or never appears, the flag stays true. With no size
                                // key at all, videos then get setRenderSize(RLSize.ZERO).
                                shouldScaleResources = !resources.isEmpty();
                                break;
                            case "resources":
                                readResources(parser, file, resources, size);
                                break;
                            case "face_overlay":
                                String face_overlay = readString(parser);
                                // Any non-empty element turns this on. An empty element such as
                                // `<true/>` makes readString return null and leaves it off.
                                needAddFaceActor = needAddFaceActor || face_overlay != null;
                                break;
                            default:
                                skipNextNode(parser);
                                break;
                        }
                    }
                } else {
                    break;
                }
            }
        }

        List<RLSceneResource> resourcesList = postProcessResources(resources, size, shouldScaleResources, needAddFaceActor);
        List<RLFrame> frames = createFrames(framesMap, resources);
        // The scene keeps the original Base64 description string, not the inflated XML.
        RLScene scene = new RLScene(file.getName(), resourcesList, size, frames, frameRate, userData);
        scene.setLoopRestartFrameIndex(loopRestartFrameIndex);
        // Runs after the scene is built because it needs the scene; it opens the file a second
        // time to read sample times.
        createFramesMap(file, scene);
        return scene;
    }

    /**
     * Returns null for an empty value element, which createLayer passes on as a null jaw offset.
     */
    private RLPoint readPoint(XmlPullParser parser) throws IOException, XmlPullParserException {
        parser.nextTag();
        int eventType = parser.next();
        if (eventType == XmlPullParser.END_TAG) {
            return null;
        }
        String text = parser.getText();
        parser.nextTag();
        return RLPoint.createFrom(text);
    }

    /**
     * Entered on a resource `<dict>` start tag and reads keys until `</dict>`. "layers" falls back
     * to Integer 0 when unparseable; a `<real>` value is stored as a Float.
     */
    private Map<String, Object> readResource(XmlPullParser parser) throws IOException, XmlPullParserException, ParseException {
        HashMap<String, Object> result = new HashMap<>();

        int eventType;
        parseResourceLoop:
        while (true) {
            eventType = parser.nextTag();
            if (eventType == XmlPullParser.START_TAG && "key".equalsIgnoreCase(parser.getName())) {
                parser.next();
                String key = parser.getText();
                parser.nextTag();
                switch (key) {
                    case "name":
                    case "type":
                        result.put(key, readString(parser));
                        break;
                    case "layers":
                        result.put(key, readNextNumber(parser, 0));
                        break;
                    case "size":
                        result.put(key, readSize(parser));
                        break;
                    case "anchor_point":
                    case "effects_gutter":
                        result.put(key, readPoint(parser));
                        break;
                    default:
                        skipNextNode(parser);
                        break;
                }
            } else {
                break parseResourceLoop;
            }
        }

        return result;
    }

    /**
     * Turns each resource dict into a resource keyed by name. A later entry with the same name
     * replaces an earlier one, and a missing "type" makes the switch throw NullPointerException.
     */
    private void readResources(XmlPullParser parser, File file, Map<String, RLSceneResource> resources, RLSize size) throws IOException, XmlPullParserException, ParseException {
        parser.nextTag();
        int eventType;
        do {
            eventType = parser.nextTag();
            if (eventType == XmlPullParser.END_TAG || "array".equalsIgnoreCase(parser.getName())) {
                break;
            }
            Map<String, Object> item = readResource(parser);
            String type = (String) item.get("type");
            RLSceneResource resource;
            switch (type) {
                case "image":
                    // The (int) cast needs "layers" to be an Integer, which comes from `<integer>`
                    // or the 0 fallback. A Float from `<real>` throws ClassCastException, and a
                    // missing key throws NullPointerException on unboxing.
                    resource = new RLSceneImageResource((String) item.get("name"), file, (int) item.get("layers"), false, (RLSize) item.get("size"));
                    resources.put((String) item.get("name"), resource);
                    break;
                case "sprite":
                    // Sprite, text and svg resources are logged and not created, so layers naming
                    // them resolve to null in createLayer.
                    Log.e("MarshallerStAX", "SVGs not supported yet");
                    break;
                case "text":
                    Log.e("MarshallerStAX", "Texts not supported yet");
                    break;
                case "video":
                    // size is the scene size read so far, which is RLSize.ZERO when the "size" key
                    // appears later in the plist.
                    resource = new RLSceneVideoResource((String) item.get("name"), file.getAbsolutePath(), (Integer) item.get("layers"), false, (RLSize) item.get("size"), size);
                    resources.put((String) item.get("name"), resource);
                    break;
                case "actor":
                    resource = new RLSceneActorResource((String) item.get("name"), (RLSize) item.get("size"), (RLPoint) item.get("effects_gutter"), (RLPoint) item.get("anchor_point"));
                    resources.put((String) item.get("name"), resource);
                    break;
                case "svg":
                    Log.e("MarshallerStAX", "SVGs not supported yet");
                    break;
                default:
                    // An unknown type aborts the whole parse rather than skipping one resource.
                    throw new UnsupportedOperationException("Cannot create resource for type :'" + type + "'");
            }

        } while (true);
    }

    /**
     * Returns null for an empty element; otherwise RLSize.createFrom parses the text.
     */
    private RLSize readSize(XmlPullParser parser) throws IOException, XmlPullParserException {
        parser.nextTag();
        int eventType = parser.next();
        if (eventType == XmlPullParser.END_TAG) {
            return null;
        }
        String text = parser.getText();
        parser.nextTag();
        return RLSize.createFrom(text);
    }

    /**
     * Returns null for an empty element such as `<string/>`.
     */
    private String readString(XmlPullParser parser) throws IOException, XmlPullParserException {
        parser.nextTag();
        int eventType = parser.next();
        if (eventType == XmlPullParser.END_TAG) {
            return null;
        }
        String text = parser.getText();
        parser.nextTag();
        return text;
    }

    /**
     * Skips one whole value: nextTag moves from `</key>` to the value's start tag, records its
     * name and counts depth until an end tag brings the depth back to 0 with that name. The cursor
     * stays on that end tag. For example, `<dict><key>a</key><string>b</string></dict>` goes 1, 2,
     * 1, 2, 1, 0 and stops on `</dict>`. A self-closing `<true/>` goes 1, 0 and stops at once.
     */
    private void skipNextNode(XmlPullParser parser) throws IOException,
            XmlPullParserException {
        int eventType = parser.nextTag();
        String tag = parser.getName();
        boolean shouldStop = true;
        int balanceCheck = 0;
        do {
            if (eventType == XmlPullParser.START_TAG) {
                ++balanceCheck;
                eventType = parser.next();
            } else if (eventType == XmlPullParser.END_TAG) {
                --balanceCheck;
                if (0 != balanceCheck) {
                    eventType = parser.next();
                } else if (tag.equalsIgnoreCase(parser.getName())) {
                    shouldStop = false;
                } else {
                    eventType = parser.next();
                }
            } else {
                eventType = parser.next();
            }
        } while (shouldStop);
    }

    private static void writeToByteArray(Inflater inf, ByteArrayOutputStream bos) throws DataFormatException, IOException {
        // Inflates in 1 KiB chunks until the stream reports finished, so a 3000-byte result is
        // written as 1024, 1024 and 952.
        byte[] temp = new byte[1024];
        int realSize = 0;
        while (false == inf.finished()) {
            realSize = inf.inflate(temp);
            // Zero output while the inflater needs more input or a preset dictionary means the
            // data is truncated or needs a dictionary; throwing here stops the loop from spinning
            // forever.
            if (realSize == 0 && (inf.needsInput() || inf.needsDictionary())) {
                throw new DataFormatException("Incomplete compressed data");
            }
            bos.write(temp, 0, realSize);
        }
        // Closing a ByteArrayOutputStream has no effect, and toByteArray still works afterwards.
        bos.close();
    }

    /**
     * Parsing entry point. It rejects an empty description with IllegalArgumentException, records
     * the video track's dimensions in mVideoSize, then decodes, inflates and parses the
     * description into a scene.
     */
    public RLScene processVideoStAX(File file, IsoFile isoFileV1, DescriptionBox descriptionBox) throws IOException, DataFormatException, XmlPullParserException, ParseException {
        String userDataString = descriptionBox.getDescription();

        if (TextUtils.isEmpty(userDataString)) {
            throw new IllegalArgumentException("/moov/udta/dscp is empty for " + file.getAbsolutePath());
        }

        MediaExtractor mediaExtractor = new MediaExtractor();
        int videoWidth = 0;
        int videoHeight = 0;
        try {
            mediaExtractor.setDataSource(file.getAbsolutePath());
            for (int i = 0; i < mediaExtractor.getTrackCount(); i++) {
                MediaFormat mediaFormat = mediaExtractor.getTrackFormat(i);
                String mime = mediaFormat.getString(MediaFormat.KEY_MIME);

                // With several video tracks the last one's dimensions win; with none, the size
                // stays 0x0.
                if (mime.contains("video")) {
                    videoWidth = mediaFormat.getInteger(MediaFormat.KEY_WIDTH);
                    videoHeight = mediaFormat.getInteger(MediaFormat.KEY_HEIGHT);
                }
            }
        } finally {
            mediaExtractor.release();
        }
        mVideoSize = new RLSize(videoWidth, videoHeight);

        byte[] data = decompressPlist(decodeBase64(userDataString));

        Log.i("MarshallerStAX", "start parsing plist. file: " + file.getName());
        XmlPullParser parser = Xml.newPullParser();

        mDebugString = new String(data);
        // A null encoding lets the pull parser take the encoding from the XML declaration.
        parser.setInput(new ByteArrayInputStream(data), null);

        int eventType = 0;
        do {
            eventType = parser.next();
            // Because of the "or", any start tag ends the loop, which leaves the cursor on the
            // document's root element as readPlist expects.
            if (eventType == XmlPullParser.START_TAG || "plist".equalsIgnoreCase(parser.getName())) {
                break;
            }
        } while (true);

        RLScene result = readPlist(file, parser, userDataString);

        // The counts logged are the frames and resource-list entries, including any "face" copies.
        Log.i("MarshallerStAX", "end parsing plist. fc: " + result.getFrames().size() + ". rc: " + result.getResources().size() + " .file: " + file.getName());
        return result;
    }


}
