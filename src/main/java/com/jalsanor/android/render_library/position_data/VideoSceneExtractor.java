/*
 * Builds a render scene from an MP4 whose /moov/udta/dscp description holds a Base64-encoded,
 * zlib-compressed XML property list. processVideoStAX reads the video track's width and height
 * with MediaExtractor, then decodes and inflates the description and hands readPlist a pull parser
 * at the plist root. readPlist walks the top-level dict and delegates each value to a reader that
 * leaves the parser on that value's closing tag, so the caller's next nextTag lands on the
 * following key. The raw maps become resources, frames, layers and effects, and createFramesMap
 * attaches per-frame timestamps and a duration from the container headers.
 */
package com.jalsanor.android.render_library.position_data;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.util.Xml;

import com.coremedia.iso.IsoFile;
import com.coremedia.iso.boxes.DescriptionBox;
import com.coremedia.iso.boxes.MovieBox;
import com.coremedia.iso.boxes.TrackBox;
import com.jalsanor.android.render_library.effects.BlendModeEffect;
import com.jalsanor.android.render_library.effects.FadeModeEffect;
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

import lombok.SneakyThrows;

import org.xmlpull.v1.XmlPullParser;

public class VideoSceneExtractor {

    /**
     * Pixel size of the last track whose mime contains "video", set by processVideoStAX before it
     * calls readPlist; createLayer hands it to every video render layer, so calling readPlist
     * first on a fresh instance passes null.
     */
    public RLSize mVideoSize;

    /**
     * Fails with IllegalArgumentException when the description is null or empty; checked
     * exceptions from decoding, inflating and parsing surface unchecked through SneakyThrows.
     * Returns whatever readPlist builds, including its empty scene for a plist version other than
     * 1.
     */
    @SneakyThrows
    public RLScene processVideoStAX(File pVideoFile, IsoFile pIsoFile, DescriptionBox pDescriptionBox) {

        String lDscp = pDescriptionBox.getDescription();
        if (TextUtils.isEmpty(lDscp)) {
            throw new IllegalArgumentException("/moov/udta/dscp is empty for " + pVideoFile.getAbsolutePath());
        }

        // These stay 0 when no track's mime contains "video"; with several video tracks the last
        // one in track order wins.
        int lWidth = 0;
        int lHeight = 0;
        MediaExtractor mediaExtractor = new MediaExtractor();
        try {
            mediaExtractor.setDataSource(pVideoFile.getAbsolutePath());
            int lCnt = mediaExtractor.getTrackCount();
            for (int i = 0; i < lCnt; i++) {
                MediaFormat lFormat = mediaExtractor.getTrackFormat(i);
                String mime = lFormat.getString(MediaFormat.KEY_MIME);
                if (mime.contains("video")) {
                    lWidth = lFormat.getInteger(MediaFormat.KEY_WIDTH);
                    lHeight = lFormat.getInteger(MediaFormat.KEY_HEIGHT);
                }
            }
        } finally {
            // Released in finally so the native extractor is freed even when setDataSource or a
            // format lookup throws.
            mediaExtractor.release();
        }

        mVideoSize = new RLSize(lWidth, lHeight);

        {
            XmlPullParser xpp = Xml.newPullParser();
            // Base64 text first becomes zlib bytes, which inflate to the XML plist text fed to the
            // parser below.
            byte[] val = decompressPlist(decodeBase64(lDscp));
            Log.i("MarshallerStAX", "start parsing plist. file: " + pVideoFile.getName());

            // A null encoding makes the pull parser determine the encoding from the input itself.
            xpp.setInput(new ByteArrayInputStream(val), null);
            // The loop ends at the first start tag whatever its name, so readPlist's own nextTag
            // then steps onto the dict inside it.
            while (xpp.next() != XmlPullParser.START_TAG && !"plist".equalsIgnoreCase(xpp.getName())) {
                // Read until the first start node (expected "plist") occurs
            }
            // The still-encoded description string is passed along and stored in the scene
            // unchanged.
            RLScene lScene = readPlist(pVideoFile, xpp, lDscp);
            Log.i("MarshallerStAX", "end parsing plist. fc: " + lScene.frames.size() + ". rc: " + lScene.resources.size() + " .file: " + pVideoFile.getName());
            return lScene;
        }
    }

    /**
     * Keys recognised in the plist's top-level dict; any other key has its value skipped.
     */
    private static final String VERSION = "version";
    private static final String SIZE = "size";
    private static final String FACE_OVERLAY = "face_overlay";
    private static final String FRAMES = "frames";
    private static final String RESOURCES = "resources";
    private static final String FRAMERATE = "framerate";
    private static final String LOOP_RESTART_FRAME_INDEX = "loop_restart_frame_index";

    /**
     * Expects the parser on the plist start tag. It reads alternating key and value elements of
     * the root dict until the next tag is not a key start tag, normally the dict's end tag, and
     * then assembles the scene from the collected pieces.
     */
    @SneakyThrows
    public final RLScene readPlist(File pVideoFile,
                              XmlPullParser pParser,
                              String pDscp) {

        // Defaults used when a key is absent: zero scene size, 24 frames per second and a loop
        // restart at frame 0.
        RLSize lSceneSize = RLSize.ZERO;
        int lFR = 24;
        int lLoopRestart = 0;
        boolean hasFaceOverlay = false;
        // Only the size case overwrites this, with whether resources were already collected at
        // that moment; so a plist with resources before size yields true, resources after size
        // yields false, and no size key keeps true.
        boolean hasResources = true;
        Map<String, RLSceneResource> m_res = new HashMap<>();
        List<Map> lFrames = new ArrayList<>();

        if (pParser.nextTag() == XmlPullParser.START_TAG && "dict".equalsIgnoreCase(pParser.getName())) {
            while (pParser.nextTag() == XmlPullParser.START_TAG && "key".equalsIgnoreCase(pParser.getName())) {
                // An empty key element gives END_TAG here; its value is then left unread, and the
                // loop ends because the next tag is the value element rather than a key.
                if (pParser.next() == XmlPullParser.TEXT) {
                    String lKey = pParser.getText();
                    // Moves onto the closing key tag, since every value reader starts with its own
                    // nextTag onto the value element.
                    pParser.nextTag();

                    switch (lKey) {
                        case VERSION:
                            int lVr = readNextNumber(pParser, 0).intValue();
                            // Any version other than 1, including an unparseable one that falls
                            // back to 0, returns an empty scene at once, discarding anything read
                            // so far and skipping createFramesMap.
                            if (lVr != 1) {
                                return SceneFactory.empty(pVideoFile.getName()).createScene();
                            }
                            break;
                        case SIZE:
                            // readSize returns null for an empty element, so the size can become
                            // null here instead of staying RLSize.ZERO.
                            lSceneSize = readSize(pParser);
                            hasResources = !m_res.isEmpty();
                            break;
                        case RESOURCES:
                            readResources(pParser, pVideoFile, m_res, lSceneSize);
                            break;
                        case FACE_OVERLAY:
                            String faceOverlay = readString(pParser);
                            // Once any face_overlay key has a non-empty value the flag stays true
                            // for the rest of the parse.
                            hasFaceOverlay = hasFaceOverlay || faceOverlay != null;
                            break;
                        case FRAMES:
                            lFrames = readFrames(pParser);
                            break;
                        case FRAMERATE:
                            // A value that does not parse as a number keeps the current rate.
                            lFR = readNextNumber(pParser, lFR).intValue();
                            break;
                        case LOOP_RESTART_FRAME_INDEX:
                            lLoopRestart = readNextNumber(pParser, lLoopRestart).intValue();
                            break;
                        default:
                            // skipNextNode consumes the whole value subtree, however deeply
                            // nested, so the next key is read correctly.
                            skipNextNode(pParser);
                            break;
                    }
                }
            }
        }

        // Resources are finished before frames; createFrames looks layers up in m_res, which never
        // holds the "face" copies that postProcessResources adds to the returned list.
        List<RLSceneResource> resources = postProcessResources(m_res, lSceneSize, hasResources, hasFaceOverlay);
        List<RLFrame> lResultFrames = createFrames(lFrames, m_res);
        String name = pVideoFile.getName();
        RLScene lResult = new RLScene(name, resources, lSceneSize, lResultFrames, lFR, pDscp);
        lResult.mLoopRestartFrameIndex = lLoopRestart;
        // Runs after construction because it needs the frame count; it reopens the file and throws
        // IOException when the scene has no frames or the file has no video samples.
        createFramesMap(pVideoFile, lResult);
        return lResult;
    }

    /**
     * The first nextTag steps onto the array start tag; each further start tag is a frame dict
     * read by readFrame, and the first end tag, normally the array's, ends the loop, so an empty
     * array yields an empty list.
     */
    @SneakyThrows
    public final List<Map> readFrames(XmlPullParser pParser) {
        pParser.nextTag(); // read start array
        List<Map> res = new ArrayList<>();
        while (pParser.nextTag() != XmlPullParser.END_TAG && !("array".equalsIgnoreCase(pParser.getName()))) {
            Map frame = readFrame(pParser);
            res.add(frame);
        }
        return res;
    }

    private static final String LAYERS = "layers";

    /**
     * Keeps only the layers key of a frame dict; a frame without one yields an empty map, which
     * createFrames still turns into an RLFrame with no layers.
     */
    @SneakyThrows
    public final Map readFrame(XmlPullParser pParser) {
        List<Map> blayers = new ArrayList<>();
        Map res = new HashMap();
        while (pParser.nextTag() == XmlPullParser.START_TAG && "key".equalsIgnoreCase(pParser.getName())) {
            pParser.next();
            String key = pParser.getText();
            pParser.nextTag();
            switch (key) {
                case LAYERS:
                    readFrameLayers(pParser, blayers);
                    res.put(key, blayers);
                    break;
                default:
                    skipNextNode(pParser);
                    break;

            }
        }
        return res;
    }

    private static final String NAME = "name";
    private static final String POSITION = "position";
    private static final String SCALE = "scale";
    private static final String ROTATION = "rotation";
    private static final String EFFECTS = "effects";
    private static final String OPACITY = "opacity";
    private static final String JAW_OFFSET = "jaw_offset";
    private static final String MASK_CHANNEL = "mask_channel";
    private static final String CHILDREN = "children";

    /**
     * Each dict in the array becomes one map of recognised keys, appended to pLayers; the children
     * key recurses with a fresh list, so nesting depth follows the input.
     */
    @SneakyThrows
    public final void readFrameLayers(XmlPullParser pParser, List<Map> pLayers) {
        pParser.nextTag(); // read start array
        while (pParser.nextTag() != XmlPullParser.END_TAG && !("array".equalsIgnoreCase(pParser.getName()))) {
            Map layer = new HashMap();
            while (pParser.nextTag() == XmlPullParser.START_TAG && "key".equalsIgnoreCase(pParser.getName())) {
                pParser.next();
                String key = pParser.getText();
                pParser.nextTag();
                switch (key) {
                    case NAME:
                    case MASK_CHANNEL:
                        layer.put(key, readString(pParser));
                        break;
                    case POSITION:
                    case SCALE:
                    case ROTATION:
                        layer.put(key, read3DPoint(pParser));
                        break;
                    case OPACITY:
                        // Text that does not parse as a number stores 0.0f as the opacity.
                        layer.put(key, readNextNumber(pParser, 0.0f));
                        break;
                    case LAYER:
                        // A non-numeric layer index falls back to 1, the same default createLayer
                        // uses when the key is missing.
                        layer.put(key, readNextNumber(pParser, 1));
                        break;
                    case JAW_OFFSET:
                        layer.put(key, readPoint(pParser));
                        break;
                    case EFFECTS:
                        List<Map> effects = readEffects(pParser);
                        layer.put(key, effects);
                        break;
                    case CHILDREN:
                        ArrayList<Map> children = new ArrayList<>();
                        // The recursive call consumes the children array up to its closing tag, so
                        // this dict's key loop resumes at the next key.
                        readFrameLayers(pParser, children);
                        layer.put(key, children);
                        break;
                    default:
                        skipNextNode(pParser);
                        break;
                }
            }
            // A dict whose keys were all skipped leaves the map empty and is dropped rather than
            // added as a layer without data.
            if (!layer.isEmpty()) {
                pLayers.add(layer);
            }
        }
    }

    private static final String TYPE = "type";
    private static final String EFFECTS_GUTTER = "effects_gutter";
    private static final String ANCHOR_POINT = "anchor_point";

    /**
     * Turns each resource dict into a scene resource keyed by its name; a later resource with the
     * same name replaces the earlier one. Text, svg and sprite entries are only logged, so layers
     * naming them get no render layer, while any other type aborts the whole parse with
     * UnsupportedOperationException.
     */
    @SneakyThrows
    public final void readResources(XmlPullParser pParser, File pVideoFile, Map<String, RLSceneResource> pRes, RLSize pSceneSize) {
        pParser.nextTag(); // read start array

        while (pParser.nextTag() != XmlPullParser.END_TAG && !("array".equalsIgnoreCase(pParser.getName()))) {
            Map resRaw = readResource(pParser);
            // A dict without a type key gives a null here, and a switch on a null String throws
            // NullPointerException.
            switch ((String) resRaw.get(TYPE)) {
                case "actor":
                    RLSceneActorResource lSceneAR = new RLSceneActorResource((String) resRaw.get(NAME),
                            (RLSize) resRaw.get(SIZE),
                            (RLPoint) resRaw.get(EFFECTS_GUTTER),
                            (RLPoint) resRaw.get(ANCHOR_POINT));
                    pRes.put((String) resRaw.get(NAME), lSceneAR);
                    break;
                case "video":
                    RLSceneVideoResource lVRes = new RLSceneVideoResource((String) resRaw.get(NAME),
                            pVideoFile.getAbsolutePath(),
                            (Integer) resRaw.get(LAYERS), (RLSize) resRaw.get(SIZE));
                    pRes.put((String) resRaw.get(NAME), lVRes);
                    break;
                case "image":
                    RLSceneImageResource lIRes = new RLSceneImageResource((String) resRaw.get(NAME),
                            pVideoFile,
                            (Integer) resRaw.get(LAYERS), (RLSize) resRaw.get(SIZE));
                    pRes.put((String) resRaw.get(NAME), lIRes);
                    break;
                case "text":
                    Log.e("MarshallerStAX", "Texts not supported yet");
                    break;
                case "svg":
                case "sprite": //TODO support me!!!
                    Log.e("MarshallerStAX", "SVGs not supported yet");
                    break;
                default:
                    throw new UnsupportedOperationException("Cannot create resource for type :'"
                            + resRaw.get(TYPE) + "'");
            }
        }
    }

    /**
     * Collects the recognised keys of one resource dict into a flat map, skipping the values of
     * all others; keys that are absent simply have no entry.
     */
    @SneakyThrows
    public final Map readResource(XmlPullParser pParser) {
        Map res = new HashMap();
        while (pParser.nextTag() == XmlPullParser.START_TAG && "key".equalsIgnoreCase(pParser.getName())) {
            pParser.next();
            String key = pParser.getText();
            pParser.nextTag();
            switch (key) {
                case NAME:
                case TYPE:
                    res.put(key, readString(pParser));
                    break;
                case SIZE:
                    res.put(key, readSize((pParser)));
                    break;
                case EFFECTS_GUTTER:
                case ANCHOR_POINT:
                    res.put(key, readPoint(pParser));
                    break;
                case LAYERS:
                    res.put(key, readNextNumber(pParser, 0));
                    break;
                default:
                    skipNextNode(pParser);
                    break;

            }
        }
        return res;
    }

    /**
     * Walks the resources backwards so an inserted element never shifts an index still to be
     * visited. With a face overlay, each actor gets a copy named "face" inserted just before it:
     * for [video, actor], i = 1 gives [video, face, actor], then i = 0 visits the video. The list
     * order follows the HashMap's value order.
     */
    public final List<RLSceneResource> postProcessResources(Map<String, RLSceneResource> inResources, RLSize pSceneSize, boolean hasResources, boolean hasFaceOverlay) {
        List<RLSceneResource> resources = new ArrayList<>(inResources.values());
        for (int i = resources.size() - 1; i >= 0; i--) {
            RLSceneResource res = resources.get(i);
            if (res instanceof RLSceneActorResource && hasFaceOverlay) {
                res = res.copy();
                res.name = "face";
                resources.add(i, res);
            }
            // When the flag is set, video resources take the scene size as their render size;
            // after a copy is inserted res refers to that copy, which is an actor resource, so
            // this never applies to it.
            if (hasResources && res instanceof RLSceneVideoResource) {
                res.renderSize = pSceneSize;
            }
        }
        return resources;
    }

    /**
     * Creates exactly one RLFrame per parsed frame, layered or not, so the frame count matches the
     * plist; createFramesMap relies on that count to pair frames with video samples.
     */
    public final List<RLFrame> createFrames(List<Map> frames, Map<String, RLSceneResource> res) {
        List<RLFrame> resFrames = new ArrayList<>();
        for (Map frame : frames) {
            RLFrame frameView = new RLFrame();
            resFrames.add(frameView);
            if (frame.containsKey("layers")) {
                for (Object o : (List<Map>) frame.get("layers")) {
                    Map layer = (Map) o;
                    // Layers named sprite, ignoring case, are skipped outright; layers whose
                    // resource is unknown are dropped later because createLayer returns null.
                    if ("sprite".equalsIgnoreCase((String) layer.get("name"))) {
                        continue;
                    }
                    RLRenderLayer renderLayer = createLayer(layer, res);
                    if (renderLayer != null) {
                        frameView.mRenderLayersArray.add(renderLayer);
                    }
                }
            }
        }
        return resFrames;
    }

    /**
     * Looks the layer's resource up by its name and builds the matching render layer type; missing
     * position, scale or rotation entries are passed on as null. A name with no resource yields
     * null, which also drops every child beneath that layer.
     */
    public final RLRenderLayer createLayer(Map layer, Map<String, RLSceneResource> pRes) {
        RLRenderLayer lresult = null;
        RLSceneResource lRes = pRes.get(layer.get(NAME));
        RL3DPoint position = (RL3DPoint) layer.get(POSITION);
        RL3DPoint scale = (RL3DPoint) layer.get(SCALE);
        RL3DPoint rotation = (RL3DPoint) layer.get(ROTATION);
        // Passes 0 as the default for the opacity lookup.
        float opacity = MapHelper.getOrDefault(layer, OPACITY, 0, Number.class).floatValue();

        if (lRes instanceof RLSceneActorResource) {
            RLSceneActorResource ar = (RLSceneActorResource) lRes;
            lresult = new RLActorRenderLayer(ar, position, scale, rotation, opacity, (RLPoint) layer.get(JAW_OFFSET));
        } else if (lRes instanceof RLSceneImageResource) {
            RLSceneImageResource ir = (RLSceneImageResource) lRes;
            // Image and video layers share the same defaults: layer index 1 and an empty mask
            // channel.
            int imageLayer = MapHelper.getOrDefault(layer, LAYER, 1, Number.class).intValue();
            String maskChannel = MapHelper.getOrDefault(layer, MASK_CHANNEL, "", String.class);
            lresult = new RLImageRenderLayer(ir, position, scale, rotation, opacity, imageLayer, maskChannel);
        } else if (lRes instanceof RLSceneVideoResource) {
            RLSceneVideoResource vr = (RLSceneVideoResource) lRes;
            int videoLayer = MapHelper.getOrDefault(layer, LAYER, 1, Number.class).intValue();
            String maskChannel = MapHelper.getOrDefault(layer, MASK_CHANNEL, "", String.class);
            lresult = new RLVideoRenderLayer(vr, position, scale, rotation, opacity, videoLayer, mVideoSize, maskChannel);
        }

        if (lresult == null) {
            return null;
        }

        if (layer.containsKey(EFFECTS)) {
            List<Map> effects = (List<Map>) layer.get(EFFECTS);
            // Effects that createEffect cannot build come back null and are left out, keeping the
            // order of the rest.
            for (Map effect : effects) {
                RLEffect rlEffect = createEffect(effect);
                if (rlEffect != null) {
                    lresult.effects.add(rlEffect);
                }
            }
        }

        if (layer.containsKey(CHILDREN)) {
            List<Map> clayers = (List<Map>) layer.get(CHILDREN);
            for (Map clayer : clayers) {
                // Children are resolved against the same resource map, so a child can name any
                // scene resource.
                RLRenderLayer cl = createLayer(clayer, pRes);
                if (cl != null) {
                    lresult.childRenderLayers.add(cl);
                }
            }
        }

        return lresult;
    }

    /**
     * Maps one raw effect dict to an effect object by its type key, returning null for unknown
     * types or an invalid colour matrix so the caller drops the effect.
     */
    public final RLEffect createEffect(Map effect) {
        RLEffect result;
        String effectType = (String) effect.get("type");
        switch (effectType) {
            case "blendMode":
                String value = (String) effect.get("name");
                result = new BlendModeEffect(value);
                break;
            case "fade":
                String color = (String) effect.get("color");
                // Takes the text between the first "{" and the first "}" and splits it on commas,
                // e.g. "{1,0.5,0,1}" becomes [1.0, 0.5, 0.0, 1.0].
                String[] rgba = color.substring(color.indexOf("{") + 1, color.indexOf("}")).split(",");
                ArrayList<Float> values = new ArrayList<>();
                for (int i = 0; i < rgba.length; i++) {
                    values.add(i, Float.parseFloat(rgba[i]));
                }
                result = new FadeModeEffect(values);
                break;
            case "colorMatrixFilter4x5":
                List<Float> cv = (List<Float>) effect.get("values");
                // A 4x5 colour matrix needs exactly 20 numbers; any other count yields null.
                result = cv.size() == 20 ? new RLColorMatrixFilter4x5Effect(cv) : null;
                break;
            case "gaussianBlur":
                // Missing axes stay null instead of defaulting to 0; present ones are converted to
                // float whether they were read as Integer or Float.
                Float x = effect.get("x") == null ? null : ((Number) effect.get("x")).floatValue();
                Float y = effect.get("y") == null ? null : ((Number) effect.get("y")).floatValue();
                RLGaussianBlurEffect blur = new RLGaussianBlurEffect();
                blur.x = x;
                blur.y = y;
                result = blur;
                break;
            default:
                result = null;
                Log.e("MarshallerStAX", "unsupportedEffect " + effectType);
                break;
        }
        return result;
    }

    @SneakyThrows
    public final Number readNextNumber(XmlPullParser pParser, Number pDefValue) {
        pParser.nextTag();
        return readNumber(pParser, pDefValue);
    }

    /**
     * Expects the parser on an integer, real or string start tag; integer yields an Integer, the
     * other two a Float, and the parser ends on the closing tag. Any other tag throws
     * ParseException, rethrown unchecked through SneakyThrows.
     */
    @SneakyThrows
    public final Number readNumber(XmlPullParser pParser, Number pDefValue) {
        try {
            switch (pParser.getName()) {
                case "integer":
                    pParser.next();
                    Integer lIV = Integer.parseInt(pParser.getText());
                    pParser.nextTag();
                    return lIV;
                case "real":
                case "string":
                    pParser.next();
                    Float r = Float.parseFloat(pParser.getText());
                    pParser.nextTag();
                    return r;
                default:
                    // The column is the parser's current column minus the tag name's length.
                    throw new ParseException("Unexpected tag: " + pParser.getName() + " at " + pParser.getLineNumber() + ", " + (pParser.getColumnNumber() - pParser.getName().length()), pParser.getLineNumber());
            }
        } catch (NumberFormatException e) {
            if (pParser.getEventType() == XmlPullParser.TEXT) {
                pParser.nextTag();
            }
            return pDefValue;
        }

    }

    /**
     * Returns the text of the next value element, or null for an empty element; both paths leave
     * the parser on that element's closing tag.
     */
    @SneakyThrows
    public final String readString(XmlPullParser pParser) {
        pParser.nextTag();
        if (pParser.next() == XmlPullParser.END_TAG) {
            return null;
        }
        String lValue = pParser.getText();
        pParser.nextTag();
        return lValue;
    }

    /**
     * Same steps as readString, with the text parsed by RLSize.createFrom.
     */
    @SneakyThrows
    public final RLSize readSize(XmlPullParser pParser) {
        pParser.nextTag();
        if (pParser.next() == XmlPullParser.END_TAG) {
            return null;
        }
        String lValue = pParser.getText();
        pParser.nextTag();
        return RLSize.createFrom(lValue);
    }

    /**
     * Same steps as readString, with the text parsed by RLPoint.createFrom.
     */
    @SneakyThrows
    public final RLPoint readPoint(XmlPullParser pParser) {
        pParser.nextTag();
        if (pParser.next() == XmlPullParser.END_TAG) {
            return null;
        }
        String lValue = pParser.getText();
        pParser.nextTag();
        return RLPoint.createFrom(lValue);
    }

    /**
     * Same steps as readString, with the text parsed by RL3DPoint.createFrom.
     */
    @SneakyThrows
    public final RL3DPoint read3DPoint(XmlPullParser pParser) {
        pParser.nextTag();
        if (pParser.next() == XmlPullParser.END_TAG) {
            return null;
        }
        String lValue = pParser.getText();
        pParser.nextTag();
        return RL3DPoint.createFrom(lValue);
    }

    private static final String LAYER = "layer";
    private static final String COLOR = "color";
    private static final String VALUES = "values";


    /**
     * Reads an array of effect dicts into raw maps that createEffect interprets later; unlike
     * layer dicts, an effect dict with no recognised keys is still added as an empty map.
     */
    @SneakyThrows
    public final List<Map> readEffects(XmlPullParser pParser) {
        pParser.nextTag(); // read start array
        List<Map> res = new ArrayList<>();
        while (pParser.nextTag() != XmlPullParser.END_TAG && !("array".equalsIgnoreCase(pParser.getName()))) {
            Map effectValue = new HashMap();
            while (pParser.nextTag() == XmlPullParser.START_TAG && "key".equalsIgnoreCase(pParser.getName())) {
                pParser.next();
                String key = pParser.getText();
                pParser.nextTag();
                switch (key) {
                    case X:
                    case Y:
                        // Blur axes that are not numbers are stored as 0.
                        effectValue.put(key, readNextNumber(pParser, 0));
                        break;
                    case TYPE:
                    case COLOR:
                    case NAME:
                        effectValue.put(key, readString(pParser));
                        break;
                    case VALUES:
                        effectValue.put(key, readEffectValues(pParser, effectValue));
                        break;
                    default:
                        skipNextNode(pParser);
                        break;
                }
            }
            res.add(effectValue);
        }
        return res;
    }

    @SneakyThrows
    public final List readEffectValues(XmlPullParser pParser, Map effectValue) {
        pParser.nextTag(); // read start array
        List<Number> res = new ArrayList<>();
        while (pParser.nextTag() != XmlPullParser.END_TAG && !("array".equalsIgnoreCase(pParser.getName()))) {
            res.add(readNumber(pParser, 0));
        }
        return res;
    }

    private static final String X = "x";
    private static final String Y = "y";

    /**
     * Steps onto the next element and consumes it with all of its descendants by counting depth,
     * stopping on the end tag that brings the depth back to 0 with the same name. For a dict
     * holding one key and one string the depth runs 1, 2, 1, 2, 1, 0, and an empty element such as
     * true gives 1 then 0.
     */
    @SneakyThrows
    public final void skipNextNode(XmlPullParser x) {
        int type = x.nextTag();
        String currentTagName = x.getName();
        boolean part = true;
        int level = 0;
        while (part) {
            switch (type) {
                case XmlPullParser.START_TAG:
                    level++;
                    type = x.next();
                    break;
                // An end tag that does not close the skipped element falls through to default and
                // advances like any other event.
                case XmlPullParser.END_TAG:
                    level--;
                    if (level == 0 && currentTagName.equalsIgnoreCase(x.getName())) {
                        part = false;
                        break;
                    }
                default:
                    type = x.next();
                    break;
            }
        }
    }

    /**
     * Gives each scene frame a timestamp in nanoseconds from the file's video samples and sets the
     * scene duration and largest frame gap. It throws IOException when the file has no video
     * samples or the scene has no frames.
     */
    @SneakyThrows
    public void createFramesMap(File pVideoFile, RLScene pScene) {
        MediaExtractor extractor = new MediaExtractor();
        List<Long> mTimestamps = new ArrayList<>();
        try {
            extractor.setDataSource(pVideoFile.getAbsolutePath());
            int lCnt = extractor.getTrackCount();

            for (int i = 0; i < lCnt; i++) {
                MediaFormat lFormat = extractor.getTrackFormat(i);
                String mime = lFormat.getString(MediaFormat.KEY_MIME);
                // All video tracks are selected, so samples from every one of them feed the
                // timestamp list.
                if (mime.contains("video")) {
                    extractor.selectTrack(i);
                }
            }

            ByteBuffer inputBuffer = ByteBuffer.allocate(1024 * 1024);

            boolean isEOS = false;
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();

            while (!isEOS) {
                info.offset = 0;
                info.size = extractor.readSampleData(inputBuffer, 0);
                if (info.size < 0) {
                    isEOS = true;
                    info.size = 0;
                } else {
                    // getSampleTime is in microseconds, so multiplying by 1000 gives nanoseconds.
                    mTimestamps.add(extractor.getSampleTime() * 1000);
                    extractor.advance();
                }
            }
        } finally {
            extractor.release();
        }
        // Samples arrive in file order, which can differ from presentation order; sorting makes
        // the list ascending before gaps are measured.
        Collections.sort(mTimestamps);
        if (mTimestamps.isEmpty()) {
            throw new IOException("No video samples found in " + pVideoFile.getName());
        }

        int sceneFrames = pScene.frames.size();
        if (sceneFrames == 0) {
            throw new IOException("Scene has no face frames in " + pVideoFile.getName());
        }

        // Extra samples beyond the frame count are ignored, and missing ones are padded below.
        // Example: samples at 1000, 1040 and 1090 with 5 scene frames give 0, 40, 90, a largest
        // gap of 50 and padded values 140 and 190.
        final int used = Math.min(mTimestamps.size(), sceneFrames);
        List<Long> normalized = new ArrayList<>(sceneFrames);

        // Normalize used frames to zero
        long offset = mTimestamps.get(0);
        for (int i = 0; i < used; i++) {
            normalized.add((mTimestamps.get(i) - offset));
        }

        // Extrapolate: use the largest distance between two used frames for all frames
        long minDistance = 0;
        // Despite its name, minDistance ends up as the largest gap between neighbouring used
        // samples; with a single sample it stays 0 and padding repeats the last value.
        for (int i = 0; i < used - 1; i++) {
            long distance = normalized.get(i + 1) - normalized.get(i);
            if (distance >= minDistance) {
                minDistance = distance;
            }
        }

        // Pad rest frames with that distance, that will make its timestamps extrapolated
        int extra = sceneFrames - used;
        for (int i = 0; i < extra; i++) {
            normalized.add(normalized.get(normalized.size() - 1) + minDistance);
        }

        // Total duration = track duration from mp4 (authoritative). Extrapolate if not available.
        long ttlDuration = computeMaxTrackDurationNs(pVideoFile);
        // Zero means the container headers gave no usable duration; in the example above the
        // fallback is 190 + 50 = 240.
        if (ttlDuration <= 0) {
            ttlDuration = normalized.get(normalized.size() - 1) + minDistance;
        }
        Log.d("MarshallerStAX", "Scene duration for " + pVideoFile.getName() + ": " + ttlDuration + "; ttl duration: " + ttlDuration + "; offset: " + offset);

        // Frame timestamps and duration are assigned together while holding the scene's monitor;
        // mMaxFrameDistance is written after the block.
        synchronized (pScene) {
            pScene.mExtractorFrames = normalized;
            pScene.mDuration = ttlDuration;
        }
        pScene.mMaxFrameDistance = minDistance;
    }

    /**
     * Authoritative total duration: max(trackDurationNs) over all tracks. Uses movie + track headers only.
     */
    public final long computeMaxTrackDurationNs(File pVideoFile) {
        // Track header durations are in movie timescale units: 90000 at timescale 30000 is 3
        // seconds, giving 3_000_000_000 ns. Tracks without a header are skipped, and any exception
        // is logged and returns 0, which makes createFramesMap fall back to its own estimate.
        try (IsoFile isoFile = new IsoFile(pVideoFile.getAbsolutePath())) {
            MovieBox moov = isoFile.getMovieBox();
            if (moov == null || moov.getMovieHeaderBox() == null) {
                return 0L;
            }
            long movieTimescale = moov.getMovieHeaderBox().getTimescale();
            if (movieTimescale <= 0) {
                return 0L;
            }
            long maxNs = 0L;
            List<TrackBox> tracks = moov.getBoxes(TrackBox.class);
            for (TrackBox track : tracks) {
                if (track.getTrackHeaderBox() == null) {
                    continue;
                }
                long durationNs = (track.getTrackHeaderBox().getDuration() * 1_000_000_000L) / movieTimescale;
                maxNs = Math.max(maxNs, durationNs);
            }
            return maxNs;
        } catch (Exception e) {
            Log.w("MarshallerStAX", "computeMaxTrackDurationNs: " + e.getMessage());
            return 0L;
        }
    }

    /**
     * Inflater's default mode expects a zlib header and checksum around the deflate data; end() in
     * finally frees the native inflater even when inflation throws.
     */
    public static byte[] decompressPlist(byte[] toInflate) {
        Inflater decompresser = new Inflater();
        decompresser.setInput(toInflate);
        ByteArrayOutputStream bos = new ByteArrayOutputStream(toInflate.length);
        try {
            writeToByteArray(decompresser, bos);
        } finally {
            decompresser.end();
        }
        return bos.toByteArray();
    }

    /**
     * Inflates in 1 KiB steps until the stream is finished. A step that produces nothing while the
     * inflater needs more input or a preset dictionary means the data can never complete, so it
     * throws DataFormatException instead of looping forever.
     */
    @SneakyThrows
    public static void writeToByteArray(Inflater pDecompresser, ByteArrayOutputStream bos) {
        byte[] buf = new byte[1024];
        while (!pDecompresser.finished()) {
            int count = pDecompresser.inflate(buf);
            if (count == 0 && (pDecompresser.needsInput() || pDecompresser.needsDictionary())) {
                throw new DataFormatException("Incomplete compressed plist data");
            }
            bos.write(buf, 0, count);
        }
        bos.close();
    }

    /**
     * Android's Base64.decode throws IllegalArgumentException on text that is not valid Base64.
     */
    public static byte[] decodeBase64(String input) {
        return Base64.decode(input, Base64.NO_WRAP);
    }

}
