/*
 * MLTask carries several unrelated roles, and the constructor used picks the role: one queues
 * callables behind a Latch, and another turns a media file into an RLScene. createScene opens the
 * file as an ISO media container. When a /moov/udta/dscp box is present, it hands the box to
 * processVideoStAX, which inflates and parses the embedded plist, builds resources and frames, and
 * attaches per-frame timestamps and a duration read from the video. Otherwise processImage reads
 * JSON position data from the XMP packet of a JPEG. processFallback is a separate route that
 * builds a scene from a bitmap Glide decodes from the file, trying twice. A companion helper
 * forwards campaign delivery stats to the logger of an SDK instance.
 */
package com.google.mlkit.common.sdkinternal

import android.content.Context
import android.graphics.Bitmap
import android.media.MediaCodec
import android.media.MediaExtractor
import android.media.MediaFormat
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.util.Base64
import android.util.Log
import android.util.Xml
import androidx.compose.runtime.Latch
import androidx.viewpager.widget.`ViewPager$1`
import com.adobe.xmp.XMPException
import com.adobe.xmp.XMPMetaFactory
import com.adobe.xmp.impl.ParameterAsserts
import com.adobe.xmp.impl.XMPMetaImpl
import com.adobe.xmp.impl.XMPNodeUtils
import com.adobe.xmp.impl.xpath.XMPPathParser
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.target.Target
import com.coremedia.iso.IsoFile
import com.coremedia.iso.boxes.DescriptionBox
import com.coremedia.iso.boxes.MovieBox
import com.coremedia.iso.boxes.TrackBox
import com.facebook.ProfileCache
import com.google.android.gms.common.internal.zzae
import com.google.android.gms.tasks.CancellationToken
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.zzb
import com.google.android.gms.tasks.zzw
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.mlkit.common.MlKitException
import com.google.mlkit.vision.common.InputImage
import com.google.zxing.aztec.AztecWriter
import com.googlecode.mp4parser.FileDataSourceImpl
import com.googlecode.mp4parser.util.Path
import com.jalsanor.android.messages.directors.base.RLBaseDirector
import com.jalsanor.android.render_library.layers.RLFrame
import com.jalsanor.android.render_library.layers.RLRenderLayer
import com.jalsanor.android.render_library.resources.RLSceneActorResource
import com.jalsanor.android.render_library.resources.RLSceneImageResource
import com.jalsanor.android.render_library.resources.RLSceneResource
import com.jalsanor.android.render_library.resources.RLSceneVideoResource
import com.jalsanor.android.render_library.scene.RLScene
import com.jalsanor.android.render_library.type.RLPoint
import com.jalsanor.android.render_library.type.RLSize
import com.jalsanor.android.render_library.utils.XmpUtil
import com.jalsanor.android.render_library.utils.glide.loader.MediaMetadataRetrieverLoader.Request
import com.jalsanor.app.util.AutoClearedValue
import com.moengage.core.internal.model.SdkInstance
import com.moengage.inapp.internal.InAppInstanceProvider
import com.moengage.inapp.internal.model.CampaignPayload
import com.moengage.inapp.internal.model.ViewCreationMeta
import com.moengage.platform.internal.logger.PlatformLogLevel
import com.moengage.pushbase.internal.ConditionValidator
import com.moengage.pushbase.model.CampaignAttributes
import io.ktor.events.Events
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStream
import java.io.UnsupportedEncodingException
import java.nio.ByteBuffer
import java.text.ParseException
import java.util.ArrayList
import java.util.Collections
import java.util.HashMap
import java.util.LinkedHashSet
import java.util.concurrent.Callable
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import java.util.zip.DataFormatException
import java.util.zip.Inflater
import kotlin.reflect.jvm.internal.impl.descriptors.SourceElement
import kotlin.reflect.jvm.internal.impl.metadata.deserialization.NameResolver
import kotlin.reflect.jvm.internal.impl.name.FqName
import org.json.JSONException
import org.json.JSONObject
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

/**
 * Each constructor stores different objects in the same four fields and sets classId to tell them
 * apart. Methods cast those fields to one constructor's types: processVideoStAX needs the
 * Events variant (1), and callAfterLoad the Latch
 * variant (0). Calling a method on another variant throws ClassCastException.
 */
public abstract class MLTask {

    /**
     * Variant tag set by each constructor: 0 for the no-argument one, 1 for Handler/director, 3
     * for Context/campaign payload, 4 for campaign id/attributes/Bundle and 5 for
     * NameResolver/validator/source element; toString reads it to pick its format.
     */
    @JvmField
    val classId: Int

    /**
     * Holds the AtomicInteger (variant 0), the Handler (1), the CampaignPayload (3), the
     * CampaignAttributes (4) or the ConditionValidator (5); zzb holds the matching second object
     * and is the only one of the three fields declared var.
     */
    @JvmField
    val zza: Any?

    @JvmField
    var zzb: Any?

    @JvmField
    val taskQueue: Any?

    constructor() {
        classId = 0
        // callAfterLoad passes "count above zero" to its state check before it queues any work,
        // and the count starts at zero here.
        zza = AtomicInteger(0)
        zzb = AtomicBoolean(false)
        // The Latch that callAfterLoad submits each wrapped callable to.
        taskQueue = Latch(16)
    }

    constructor(nameResolver: NameResolver?, validator: ConditionValidator?, sourceElement: SourceElement?) {
        // The only variant whose toString includes debugFqName().
        classId = 5
        taskQueue = nameResolver
        zza = validator
        zzb = sourceElement
    }

    constructor(campaignId: String, campaignAttributes: CampaignAttributes, payload: Bundle) {
        classId = 4
        taskQueue = campaignId
        zza = campaignAttributes
        zzb = payload
    }

    constructor(context: Context, campaignPayload: CampaignPayload, viewCreationMeta: ViewCreationMeta) {
        classId = 3
        taskQueue = context
        zza = campaignPayload
        zzb = viewCreationMeta
    }

    constructor(mainHandler: Handler?, director: RLBaseDirector?) {
        classId = 1
        zza = mainHandler
        zzb = director
        // processVideoStAX uses this Events object: it stores the video size on it and asks it to
        // build each render layer.
        taskQueue = Events(1, false)
    }


    /**
     * Queues callable on the Latch and returns the task that will carry its result. If the token's
     * inner task is already complete, nothing is queued and a new zzw with zzc() applied is
     * returned at once. Otherwise a TaskCompletionSource is built around the sharedPreferences
     * object of a ProfileCache(23), executor is wrapped by zzm together with the token, and zzn
     * bundles this task, the callable and the source as the queued work; the caller gets
     * source.zza.
     */
    fun callAfterLoad(executor: Executor, callable: Callable<*>, token: CancellationToken): zzw<Any?> {
        zzae.checkState((zza as AtomicInteger).get() > 0)
        // Checked before anything is allocated, so a token whose task is already complete never
        // puts work on the queue.
        if ((token as zzb).zza.isComplete) {
            val cancelledTask = zzw<Any?>()
            cancelledTask.zzc()
            return cancelledTask
        }
        val cancellation = ProfileCache(23)
        val source = TaskCompletionSource<Any?>(cancellation.sharedPreferences as zzb)
        val cancellableExecutor = zzm(executor, token, cancellation, source)
        (taskQueue as Latch).submit(zzn(this, token, cancellation, callable, source), cancellableExecutor)
        return source.zza
    }

    override fun toString(): String {
        when (classId) {
            // Variant 5 prints the simple class name with debugFqName(); every other classId falls
            // back to the default Object string.
            5 -> return "${this::class.java.simpleName}: ${debugFqName()}"
        }
        return super.toString()
    }

    /**
     * Called only from toString, and only for variant 5.
     */
    abstract fun debugFqName(): FqName

    @Throws(MlKitException::class)
    abstract fun run(inputImage: InputImage): List<*>

    /**
     * Tries twice to decode the file into a full-size bitmap with Glide, using Request(file,
     * basePath) as the model, and to build a scene from it through AutoClearedValue together with
     * sourceScene. Both attempts build the same request with the same cache strategy; each failure
     * is printed, recorded to Crashlytics and swallowed.
     */
    fun processFallback(context: Context, sourceScene: RLScene, file: File, basePath: String?): RLScene? {
        // NONE keeps Glide from reading or writing the disk cache for this bitmap, so each call
        // decodes the file again.
        val strategy: DiskCacheStrategy = DiskCacheStrategy.NONE
        Log.d("FallbackSceneExtractor", "getFallbackSceneFromFirstFrameNative")

        var scene: RLScene? = null
        try {
            // submit(...).get() blocks until the bitmap is decoded at its original size, so this
            // method blocks its caller, and any load failure arrives here as an exception.
            val bitmap = Glide.with(context)
                .asBitmap()
                .load(Request(file, basePath))
                .diskCacheStrategy(strategy)
                .submit(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                .get()

            // A null scene from createScene counts as a failure just as an exception does, and it
            // also leads to the second attempt.
            val loader = AutoClearedValue<Bitmap>(sourceScene, bitmap)
            scene = loader.createScene()
        } catch (e: Exception) {
            e.printStackTrace()

            val ex: Exception = Exception("NATIVE cannot create fallback scene for $basePath", e)
            // The failure is recorded with basePath in the message but not rethrown, so the second
            // attempt still runs.
            FirebaseCrashlytics.getInstance().recordException(ex)

            Log.d("FallbackSceneExtractor", "Exception in native fallback catched. Try ffmpeg.")
        }

        // Reached when the first attempt threw or produced null; this attempt decodes and builds
        // the scene the same way.
        if (scene == null) {
            Log.d("FallbackSceneExtractor", "getFallbackSceneFromFirstFrameFFMPEG")

            try {
                val bitmap = Glide.with(context)
                    .asBitmap()
                    .load(Request(file, basePath))
                    .diskCacheStrategy(strategy)
                    .submit(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                    .get()

                scene = AutoClearedValue<Bitmap>(sourceScene, bitmap).createScene()
            } catch (e: Exception) {
                e.printStackTrace()

                val ex: Exception = Exception("FFMPEG cannot create fallback scene for $basePath", e)
                FirebaseCrashlytics.getInstance().recordException(ex)

                Log.d("FallbackSceneExtractor", "Exception in FFMPEG fallback catched. Returning null.")
            }
        }

        // Null when both attempts failed.
        return scene
    }

    /**
     * Opens the file as an ISO media container and picks the parser from its content, returning
     * the parsed scene, or null when one of the exceptions caught below occurs.
     */
    fun createScene(file: File?, name: String?): RLScene? {
        var iso: IsoFile? = null
        try {
            // A null file throws NullPointerException here; this line is outside the inner catch,
            // so the exception reaches the caller after finally runs with iso still null.
            Log.d("PositionDataMarshaller", "Start processing " + file!!.name)

            try {
                iso = IsoFile(FileDataSourceImpl(file))

                var scene: RLScene?
                val data: List<DescriptionBox> = Path.getPaths(iso, "/moov/udta/dscp")
                val descriptionBox: DescriptionBox? = if (data.isEmpty()) null else data[0]
                if (descriptionBox == null) {
                    // Without that box, the file is read as a JPEG that carries XMP position data.
                    scene = processImage(file)
                } else {
                    scene = processVideoStAX(file, descriptionBox)
                }
                return scene
            } catch (e: Exception) {
                e.printStackTrace()
                // IOExceptions, including the no-samples and no-frames cases thrown by
                // processVideoStAX, are only printed; other failures, such as unsupported resource
                // types or JSON errors, are also recorded to Crashlytics. Either way the method
                // returns null.
                if (e !is IOException) {
                    FirebaseCrashlytics.getInstance().recordException(java.lang.Exception("Error parsing position data for $name", e))
                }
            }
        } finally {
            // The IsoFile opened above is closed on every path, including a successful return.
            if (iso != null) {
                try {
                    iso.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                    FirebaseCrashlytics.getInstance().recordException(e)
                }
            }
        }
        return null
    }

    companion object {
        private const val TAG = "MarshallerStAX"
        private const val sXmp_namespace = "http://purl.org/dc/elements/1.1/"
        private const val sXmp_name = "dc:PositionData"
        /**
         * Compared in processImage with the first 29 bytes of each APP1 segment; with its trailing
         * NUL, the constant is exactly 29 characters long.
         */
        private const val XMP_SEGMENT_PREFIX = "http://ns.adobe.com/xap/1.0/\u0000"

        /**
         * Forwards the campaign and reason to the delivery logger of the given SDK instance.
         */
        @JvmStatic
        fun updateStatForCampaign(payload: CampaignPayload, reason: String, sdkInstance: SdkInstance) {
            InAppInstanceProvider.getDeliveryLoggerForInstance(sdkInstance).updateStatForCampaign(payload, reason)
        }
    }

    /**
     * Builds a scene from a video whose dscp box holds base64, zlib-compressed plist XML. The
     * steps run in a fixed order: the video size comes from a first extractor, and the plist is
     * inflated and parsed into resources and frame maps. Resources and render layers are built
     * next. Sample times are then read with a second extractor, and the duration is computed.
     * Frame times and duration are filled only for a supported version; a version other than 1
     * returns an empty scene.
     */
    @Throws(IOException::class, ParseException::class, DataFormatException::class, XmlPullParserException::class)
    fun processVideoStAX(file: File, descriptionBox: DescriptionBox): RLScene {
        // Fails with ClassCastException unless this object was built with the Handler/director
        // constructor.
        val provider: Events = taskQueue as Events
        val base64: String? = descriptionBox.description
        // Checked before any file access, so a box with an empty description fails at once.
        if (TextUtils.isEmpty(base64)) throw IllegalArgumentException("/moov/udta/dscp is empty for " + file.absolutePath)

        var surfaceWidth = 0
        var surfaceHeight = 0
        val mediaExtractor = MediaExtractor()
        try {
            mediaExtractor.setDataSource(file.absolutePath)

            val numTracks = mediaExtractor.trackCount
            // When several video tracks exist, the width and height of the last one win.
            for (i in 0 until numTracks) {
                val format = mediaExtractor.getTrackFormat(i)
                val mime = format.getString(MediaFormat.KEY_MIME)
                if (mime!!.contains("video")) {
                    surfaceWidth = format.getInteger(MediaFormat.KEY_WIDTH)
                    surfaceHeight = format.getInteger(MediaFormat.KEY_HEIGHT)
                }
            }
        } finally {
            // Released in finally, so the native extractor is freed even when setDataSource
            // throws.
            mediaExtractor.release()
        }

        // The video's pixel size is stored on the provider before any layer is built from it.
        provider.handlers = RLSize(surfaceWidth, surfaceHeight)
        val compressed = Base64.decode(base64, Base64.NO_WRAP)

        // Inflater with default settings expects zlib-wrapped data, so the decoded description
        // must carry a zlib header.
        val inflater: Inflater = Inflater()
        inflater.setInput(compressed)
        // The compressed length is only a starting capacity; the stream grows as the output
        // exceeds it.
        val os: ByteArrayOutputStream = ByteArrayOutputStream(compressed.size)
        val buffer = ByteArray(1024)
        while (!inflater.finished()) {
            val b = inflater.inflate(buffer)
            // Zero output while the inflater wants more input or a dictionary means the data is
            // truncated or needs a preset dictionary; ending the inflater first frees its native
            // memory before the throw.
            if (b == 0 && (inflater.needsInput() || inflater.needsDictionary())) {
                inflater.end()
                throw DataFormatException("Incomplete /moov/udta/dscp payload for " + file.absolutePath)
            }
            os.write(buffer, 0, b)
        }
        os.close()
        inflater.end()

        val rootDict = os.toByteArray()
        Log.i(TAG, "start parsing plist. file: " + file.name)
        val parser: XmlPullParser = Xml.newPullParser()
        parser.setInput(ByteArrayInputStream(rootDict), null)
        while ((parser.next() != XmlPullParser.START_TAG) && (!"plist".equals(parser.name, ignoreCase = true))) {
        }

        // Defaults kept when the plist omits a key: zero size, 24 frames per second and restart
        // frame 0.
        var size: RLSize? = RLSize.ZERO
        var framerate = 24
        var loopRestartFrameIndex = 0
        val resources: MutableMap<String?, RLSceneResource?> = HashMap<String?, RLSceneResource?>()
        var framesIterator: List<MutableMap<String, Any?>> = ArrayList()
        var usesFallbackImage = false
        // Set when the size key is read; see the renderSize step further down.
        var isResourcesSizeEmpty = false
        var unsupportedScene: RLScene? = null

        // If the plist does not open with a dict, all defaults are kept; with no frames, an
        // IOException is thrown further down.
        if ((parser.nextTag() == XmlPullParser.START_TAG) && "dict".equals(parser.name, ignoreCase = true)) {
            // Each pass reads one key element and then the value element that follows it.
            keys@ while ((parser.nextTag() == XmlPullParser.START_TAG) && "key".equals(parser.name, ignoreCase = true)) {
                if (parser.next() == XmlPullParser.TEXT) {
                    val keyName = parser.text
                    parser.nextTag()
                    when (keyName) {
                        "version" -> {
                            parser.nextTag()
                            val sceneVersion = Events.readNumber(parser, 0).toInt()
                            // Any version other than 1 ends parsing at once and yields a scene
                            // with no resources or frames; that scene skips the frame-time and
                            // duration steps below.
                            if (sceneVersion != 1) {
                                unsupportedScene = RLScene(file.name, Collections.EMPTY_LIST, RLSize.ZERO,
                                        Collections.EMPTY_LIST, 0, null)
                                break@keys
                            }
                        }
                        "size" -> {
                            parser.nextTag()
                            // An empty size element makes size null, so the scene size and any
                            // video render size set below become null.
                            size = if (parser.next() == XmlPullParser.END_TAG) null else RLSize.createFrom(parser.text.also { parser.nextTag() })
                            // True only if no resource has been parsed yet when size appears; for
                            // example, size before resources gives true, and resources before size
                            // gives false.
                            isResourcesSizeEmpty = resources.isEmpty()
                        }
                        "framerate" -> {
                            parser.nextTag()
                            framerate = Events.readNumber(parser, framerate).toInt()
                        }
                        "loop_restart_frame_index" -> {
                            parser.nextTag()
                            loopRestartFrameIndex = Events.readNumber(parser, loopRestartFrameIndex).toInt()
                        }
                        "face_overlay" -> {
                            val faceOverlay = Events.readString(parser)
                            // Any face_overlay string, even an empty one, turns on the face copies
                            // of actor resources below; a null result leaves the flag as it was.
                            usesFallbackImage = usesFallbackImage || (faceOverlay != null)
                        }
                        "resources" -> {
                            parser.nextTag()
                            // Loops over the dict entries of the resources array until the array's
                            // end tag.
                            while ((parser.nextTag() != XmlPullParser.END_TAG) && !"array".equals(parser.name, ignoreCase = true)) {
                                val res: MutableMap<String?, Any?> = HashMap<String?, Any?>()
                                // Collects the keys of one resource dict into res; unknown keys
                                // are skipped whole by skipNextNode.
                                while ((parser.nextTag() == XmlPullParser.START_TAG) && "key".equals(parser.name, ignoreCase = true)) {
                                    parser.next()
                                    val resKey = parser.text
                                    parser.nextTag()
                                    when (resKey) {
                                        "type", "name" -> res[resKey] = Events.readString(parser)
                                        "size" -> {
                                            parser.nextTag()
                                            res[resKey] = if (parser.next() == XmlPullParser.END_TAG) null else RLSize.createFrom(parser.text.also { parser.nextTag() })
                                        }
                                        "layers" -> {
                                            parser.nextTag()
                                            res[resKey] = Events.readNumber(parser, 0)
                                        }
                                        "effects_gutter", "anchor_point" -> {
                                            parser.nextTag()
                                            res[resKey] = if (parser.next() == XmlPullParser.END_TAG) null else RLPoint.createFrom(parser.text.also { parser.nextTag() })
                                        }
                                        else -> Events.skipNextNode(parser)
                                    }

                                }

                                // A resource without a type string fails this cast. The sprite,
                                // svg and text types are only logged and left out. Any other type
                                // aborts the whole scene with UnsupportedOperationException.
                                val resType: String = res["type"] as String
                                when (resType) {
                                    "actor" -> {
                                        val name: String? = res["name"] as String?

                                        val a_size: RLSize? = res["size"] as RLSize?
                                        val effectsGutter: RLPoint? = res["effects_gutter"] as RLPoint?
                                        val anchorpoint: RLPoint? = res["anchor_point"] as RLPoint?

                                        val r: RLSceneResource = RLSceneActorResource(name, a_size, effectsGutter, anchorpoint)
                                        // Resources are keyed by name, so a later resource with
                                        // the same name replaces an earlier one.
                                        resources[name] = r
                                    }
                                    "image" -> {
                                        val name: String? = res["name"] as String?
                                        val layerCount: Int = res["layers"] as Int
                                        val i_size: RLSize? = res["size"] as RLSize?
                                        resources[name] = RLSceneImageResource(name, file, layerCount, i_size)
                                    }
                                    "video" -> {
                                        val name: String? = res["name"] as String?
                                        val absolutePath: String = file.absolutePath
                                        // A resource dict without a layers entry makes this cast
                                        // fail.
                                        val layerCount: Int = res["layers"] as Int
                                        val v_size: RLSize? = res["size"] as RLSize?
                                        resources[name] = RLSceneVideoResource(name, absolutePath, layerCount, v_size)
                                    }
                                    "sprite" -> Log.e(TAG, "SVGs not supported yet")
                                    "svg" -> Log.e(TAG, "SVGs not supported yet")
                                    "text" -> Log.e(TAG, "Texts not supported yet")
                                    else -> throw UnsupportedOperationException("Cannot create resource for type :'$resType'")
                                }
                            }
                        }
                        "frames" -> {
                            parser.nextTag()
                            val framesIterator_ = mutableListOf<MutableMap<String, Any?>>()
                            // Each dict in the frames array becomes one map; a frame dict without
                            // a layers key still adds an entry, which turns into an empty frame.
                            while ((parser.nextTag() != XmlPullParser.END_TAG) && !"array".equals(parser.name, ignoreCase = true)) {
                                val framesIterator__: MutableList<Any?> = ArrayList()
                                val frameDic: MutableMap<String, Any?> = HashMap<String, Any?>()
                                while ((parser.nextTag() == XmlPullParser.START_TAG) && "key".equals(parser.name, ignoreCase = true)) {
                                    parser.next()
                                    val frameKey = parser.text
                                    parser.nextTag()
                                    if ("layers" != frameKey) {
                                        Events.skipNextNode(parser)
                                    } else {
                                        // The frame loop below casts each collected entry to a map
                                        // and reads its name key.
                                        Events.readFrameLayers(parser, framesIterator__)
                                        frameDic["layers"] = framesIterator__
                                    }
                                }

                                framesIterator_.add(frameDic)
                            }
                            // A second frames key replaces the earlier list rather than extending
                            // it.
                            framesIterator = framesIterator_
                        }
                        else -> {
                            // skip the next tag node
                            Events.skipNextNode(parser)
                        }
                    }
                }
            }
        }

        val scene: RLScene
        if (unsupportedScene != null) {
            scene = unsupportedScene
        } else {
            // Map values come out in HashMap order, so the order of resources in the scene does
            // not follow the plist order.
            val resourcesCopy = ArrayList<RLSceneResource?>(resources.values)
            // Walks backward so that inserting a copy at i only shifts entries above i. For
            // [video, actor], the actor at 1 gets a face copy inserted before it, giving [video,
            // face, actor], and index 0 is still the video.
            for (i in resourcesCopy.size - 1 downTo 0) {
                val r = resourcesCopy[i]
                if (r is RLSceneActorResource && usesFallbackImage) {
                    // The face copy is added to this list only; the resources map handed to
                    // createLayer keeps just the original actor.
                    val faceImage = r.copy()
                    faceImage.name = "face"
                    resourcesCopy.add(i, faceImage)
                }
                // The render size is set only when size came after resources or never appeared,
                // and in the second case the ZERO default is used. The video object is shared with
                // the map, so createLayer sees the size too.
                if (!isResourcesSizeEmpty && r is RLSceneVideoResource) {
                    r.renderSize = size
                }
            }

            val frames: MutableList<RLFrame?> = ArrayList<RLFrame?>()
            for (frameDic in framesIterator) {
                val frame = RLFrame()
                frames.add(frame)
                if (frameDic.containsKey("layers")) {
                    val layers = frameDic["layers"] as List<Map<String?, Any?>>
                    for (layerDic in layers) {
                        val layerName = layerDic["name"] as String?

                        if ("sprite".equals(layerName, ignoreCase = true)) {
                            continue
                        }
                        val layer: RLRenderLayer? = provider.createLayer(resources, layerDic)
                        if (layer != null) {
                            val renderLayers = frame.mRenderLayersArray
                            renderLayers.add(layer)
                            // Sorting after each insert keeps the frame's layer list ordered by
                            // the ViewPager$1(12) comparator at every step.
                            Collections.sort(renderLayers, `ViewPager$1`(12))
                        }
                    }
                }
            }

            val name = file.name
            // The scene keeps the base64 description, unlike the image path, which passes null.
            scene = RLScene(name, resourcesCopy, size, frames, framerate, base64)
            synchronized(scene) {}

            // A second extractor is used only to read sample timestamps.
            val frameExtractor = MediaExtractor()
            val extractorFrameTimes: MutableList<Long> = ArrayList()
            try {
                frameExtractor.setDataSource(file.absolutePath)
                val frameTrackCount = frameExtractor.trackCount
                for (i in 0 until frameTrackCount) {
                    val format = frameExtractor.getTrackFormat(i)
                    val mime = format.getString(MediaFormat.KEY_MIME)
                    if (mime!!.contains("video")) {
                        // Every video track is selected, so samples from several video tracks
                        // would merge into one timeline.
                        frameExtractor.selectTrack(i)
                    }
                }

                // A 1 MiB scratch buffer; the sample bytes are thrown away and only their
                // timestamps are kept.
                val sampleBuffer = ByteBuffer.allocate(1024 * 1024)
                val bufferInfo = MediaCodec.BufferInfo()
                var presentationTimeUs: Long
                var isVideoEnd = false
                while (!isVideoEnd) {
                    bufferInfo.offset = 0
                    // A negative size from readSampleData signals the end of the selected tracks.
                    bufferInfo.size = frameExtractor.readSampleData(sampleBuffer, 0)

                    if (bufferInfo.size < 0) {
                        bufferInfo.size = 0
                        isVideoEnd = true
                    } else {
                        presentationTimeUs = frameExtractor.sampleTime
                        extractorFrameTimes.add(presentationTimeUs * 1000L) // Convert µs to ns
                        frameExtractor.advance()
                    }
                }
            } finally {
                frameExtractor.release()
            }
            // Samples come in file order, which need not follow presentation time; sorting gives
            // ascending times for the offset and gaps below.
            Collections.sort(extractorFrameTimes)

            if (extractorFrameTimes.isEmpty()) {
                throw IOException("No video samples found in " + file.name)
            }

            val sceneFrameCount: Int
            synchronized(scene) { sceneFrameCount = scene.frames.size }
            if (sceneFrameCount == 0) {
                throw IOException("Scene has no face frames in " + file.name)
            }

            // Frame times are matched to scene frames by index; extra video samples are dropped
            // and missing ones are padded.
            val usableFrameCount = Math.min(extractorFrameTimes.size, sceneFrameCount)
            val trimmedFrameTimes: MutableList<Long> = ArrayList<Long>(sceneFrameCount)
            // Times are shifted so that the first frame starts at 0.
            val frameTimeOffset = extractorFrameTimes[0]
            for (i in 0 until usableFrameCount) {
                trimmedFrameTimes.add(extractorFrameTimes[i] - frameTimeOffset)
            }

            var lastFrameOverlap: Long = 0
            // The largest gap between consecutive kept times is the step used to pad missing
            // frames and to estimate the duration; with a single usable frame it stays 0.
            for (i in 0 until usableFrameCount - 1) {
                val delta = trimmedFrameTimes[i + 1] - trimmedFrameTimes[i]
                lastFrameOverlap = Math.max(delta, lastFrameOverlap)
            }

            // Pad missing frame times by repeating the largest frame interval
            val missingFrameCount = sceneFrameCount - usableFrameCount
            // Example: sorted times of 5, 38 and 71 ms (held in ns) with 5 scene frames give
            // trimmed times 0, 33, 66 and a largest gap of 33, padded to 0, 33, 66, 99, 132.
            for (i in 0 until missingFrameCount) {
                val prev = trimmedFrameTimes[trimmedFrameTimes.size - 1]
                trimmedFrameTimes.add(prev + lastFrameOverlap)
            }

            // Duration is the longest track duration in the file, in ns
            var duration: Long = try {
                // Reopens the file as an ISO container; use closes it even when reading fails.
                IsoFile(FileDataSourceImpl(File(file.absolutePath))).use { isoFile ->
                    val movieBox = isoFile.boxes.filterIsInstance<MovieBox>().firstOrNull()
                    if (movieBox == null || movieBox.movieHeaderBox == null) {
                        0L
                    } else {
                        // Track durations from the track headers are in the movie timescale from
                        // the movie header. In ns, 3000 units at timescale 600 give 3000 × 10^9 /
                        // 600 = 5 × 10^9 ns.
                        val timescale = movieBox.movieHeaderBox.timescale
                        if (timescale <= 0L) {
                            0L
                        } else {
                            var maxTrackDuration = 0L
                            for (trackBox in movieBox.getBoxes(TrackBox::class.java)) {
                                if (trackBox.trackHeaderBox != null) {
                                    val trackDuration = trackBox.trackHeaderBox.duration * 1000000000L
                                    maxTrackDuration = Math.max(maxTrackDuration, trackDuration / timescale)
                                }
                            }
                            maxTrackDuration
                        }
                    }
                }
            } catch (e: Exception) {
                // Any failure while reading the boxes is logged and treated as an unknown
                // duration.
                Log.w(TAG, "computeMaxTrackDurationNs: " + e.message)
                0L
            }
            if (duration <= 0L) {
                // Used when no positive duration was found: the last padded frame time plus one
                // largest gap; with the example above, 132 + 33 = 165 ms.
                duration = trimmedFrameTimes[trimmedFrameTimes.size - 1] + lastFrameOverlap
            }

            Log.d(TAG, "Scene duration for " + file.name + ": " + duration + "; ttl duration: " + duration + "; offset: " + frameTimeOffset)

            synchronized(scene) { scene.mExtractorFrames = trimmedFrameTimes }

            synchronized(scene) { scene.mDuration = duration }
        }

        // Also read for the version-mismatch scene, whose lists are empty.
        val sceneFrames = synchronized(scene) { scene.frames }
        val sceneResources = synchronized(scene) { scene.resources }
        Log.i(TAG, "end parsing plist. fc: " + sceneFrames.size + ". rc: " + sceneResources.size + " .file: " + file.name)
        return scene
    }

    /**
     * Reads JSON position data from the XMP packet of a JPEG and builds a scene from it. The JPEG
     * header segments are scanned up to start of scan, and the first APP1 segment with the XMP
     * prefix is parsed with the XMP toolkit. The dc:PositionData property is read as a JSON
     * string, and its resources and frames become scene resources and render layers. A file that
     * is not a JPEG, or that has no such property, ends in IllegalArgumentException.
     */
    @Throws(XMPException::class, FileNotFoundException::class, JSONException::class)
    fun processImage(file: File): RLScene {
        // A missing file throws FileNotFoundException from here, before the try.
        val raf: InputStream = FileInputStream(file)
        var sections: MutableList<XmpUtil.Section>? = null
        try {
            // A JPEG starts with the SOI marker 0xFFD8
            if ((raf.read() == 0xFF) && (raf.read() == 0xD8)) {
                // Segments are kept only if the header scan reaches the end of the file or the
                // start of scan.
                val found: MutableList<XmpUtil.Section> = ArrayList()
                var complete = false
                while (true) {
                    var marker = raf.read()
                    if (marker == -1) {
                        complete = true
                        break
                    }
                    // if it's not 0xFF what we're looking at is not a marker, it's
                    // just some unknown garbage
                    if (marker != 0xFF) {
                        break
                    }

                    // skip fill bytes
                    do {
                        marker = raf.read()
                    } while (marker == 0xFF)
                    if (marker == -1) break

                    // 0xDA is start of scan.  That means the compressed image
                    // data starts now.  So stop processing headers.
                    if (marker == 0xDA) {
                        complete = true
                        break
                    }

                    // Example: the bytes 0x01 and 0x2C give a length of 300, so 298 bytes of
                    // payload follow.
                    val markerLength1 = raf.read()
                    val markerLength2 = raf.read()
                    if (markerLength1 == -1 || markerLength2 == -1) break
                    // The length field includes its own two bytes.
                    val markerLength = (markerLength1 shl 8) or markerLength2

                    // 0xE1 is the APP1 marker, which carries XMP; any other segment is skipped by
                    // its length.
                    if (marker == 0xE1) {
                        val section = XmpUtil.Section()
                        section.data = ByteArray(markerLength - 2)
                        raf.read(section.data, 0, markerLength - 2)
                        found.add(section)
                    } else {
                        raf.skip((markerLength - 2).toLong())
                    }
                }
                // A scan that stopped on a non-marker byte or a truncated length discards every
                // collected segment, so the method later fails on empty position data.
                if (complete) {
                    sections = found
                }
            }
        } catch (e: IOException) {
            // A read error leaves sections null, with the same effect.
            Log.d("XmpUtil", "Could not parse file.", e)
        } finally {
            try {
                raf.close()
            } catch (e: IOException) {
            }
        }

        var xmp: XMPMetaImpl? = null
        if (sections != null) {
            for (section in sections) {
                val segmentData = section.data
                // Too short to hold the 29-byte prefix, so it cannot be this XMP segment.
                if (segmentData.size < 29) continue

                try {
                    val xmpSegmentPrefix = ByteArray(29)
                    System.arraycopy(segmentData, 0, xmpSegmentPrefix, 0, 29)
                    if (String(xmpSegmentPrefix, charset("UTF-8")) != XMP_SEGMENT_PREFIX) continue
                } catch (ignored: UnsupportedEncodingException) {
                    continue
                }

                // The XMP packet ends at the last '>' that does not close a processing instruction
                val data = section.data
                var endIndex = data.size
                // Example: for a packet ending in "</x:xmpmeta>" followed by an xpacket end
                // instruction, the final "?>" is passed over and endIndex lands just after
                // "</x:xmpmeta>".
                for (i in data.size - 1 downTo 1) {
                    if (data[i] == '>'.code.toByte() && data[i - 1] != '?'.code.toByte()) {
                        endIndex = i + 1
                        break
                    }
                }

                val xmpData = ByteArray(endIndex - 29)
                System.arraycopy(section.data, 29, xmpData, 0, xmpData.size)

                try {
                    xmp = XMPMetaFactory.parseFromBuffer(xmpData) as XMPMetaImpl
                } catch (e: XMPException) {
                    Log.d("XmpUtil", "XMP parse error", e)
                }
                // Only the first segment with the XMP prefix is parsed; a parse error there also
                // ends the search and leaves xmp null.
                break
            }
        }

        var jdata: String? = null
        if (xmp != null) {
            // The namespace and property name are checked before the lookup path is built; a
            // rejected value throws XMPException.
            ParameterAsserts.assertSchemaNS(sXmp_namespace)
            ParameterAsserts.assertPropName(sXmp_name)
            val path = XMPPathParser.expandXPath(sXmp_namespace, sXmp_name)
            // The final false means a missing node is not created; the lookup gives null and jdata
            // stays null.
            val node = XMPNodeUtils.findNode(xmp.tree, path, false, null)
            if (node != null) {
                jdata = node.value
                // A simple property with no value reads as an empty string; either way, the
                // emptiness check below rejects it.
                if (jdata == null && !node.options.isCompositeProperty) {
                    jdata = ""
                }
            }
        }

        if (TextUtils.isEmpty(jdata)) {
            throw IllegalArgumentException("dc:PositionData is empty for " + file.absolutePath)
        }
        // Malformed JSON throws JSONException, which createScene records.
        val json = JSONObject(jdata)
        val size: RLSize = RLSize.createFrom(json.optString("size"))

        // optInt returns 0 when framerate is absent, unlike the video path's default of 24.
        val framerate = json.optInt("framerate")
        val loopRestartFrameIndex = json.optInt("loop_restart_frame_index")

        // resources and frames are required, and getJSONArray throws JSONException when either is
        // missing; each frame must also have a layers array.
        val resourcesArray = json.getJSONArray("resources")
        // A list rather than a map: resources with the same name are all kept, in JSON order.
        val resources: MutableList<RLSceneResource> = ArrayList<RLSceneResource>()
        for (i in 0 until resourcesArray.length()) {
            val resource = resourcesArray.get(i) as JSONObject

            val type = resource.optString("type")
            val name = resource.optString("name")
            // The anchor point reaches actors through the constructor and images and videos
            // through the anchorPoint property.
            val anchorPoint = RLPoint.createFrom(resource.optString("anchor_point"))
            when (type) {
                "actor" -> {
                    val effectsGutter = RLPoint.createFrom(resource.optString("effects_gutter"))
                    val actorSize = RLSize.createFrom(resource.optString("size"))
                    val r = RLSceneActorResource(name, actorSize, effectsGutter, anchorPoint)
                    resources.add(r)
                }
                "image" -> {
                    val imageSize = RLSize.createFrom(resource.optString("size"))
                    val imageLayersCount = resource.optInt("layers")
                    val r: RLSceneResource = RLSceneImageResource(name, file, imageLayersCount, imageSize)
                    r.anchorPoint = anchorPoint
                    resources.add(r)
                }
                "video" -> {
                    val videoSize = RLSize.createFrom(resource.optString("size"))
                    val videoLayersCount = resource.optInt("layers")
                    val r: RLSceneResource = RLSceneVideoResource(name, file.absolutePath, videoLayersCount, videoSize)
                    r.anchorPoint = anchorPoint
                    resources.add(r)
                }
                "sprite" -> Log.e("ImageDataMarshaller", "SVGs not supported yet")
                "svg" -> Log.e("ImageDataMarshaller", "SVGs not supported yet")
                "text" -> Log.e("ImageDataMarshaller", "Texts not supported yet")
                else -> throw UnsupportedOperationException("Cannot create resource for type :'$type'")
            }
        }

        val framesArray = json.getJSONArray("frames")
        val frames: MutableList<RLFrame> = ArrayList<RLFrame>()
        for (i in 0 until framesArray.length()) {
            val frameDic = framesArray.get(i) as JSONObject
            val frame = RLFrame()
            frames.add(frame)

            val layersArray = frameDic.getJSONArray("layers")
            for (j in 0 until layersArray.length()) {
                val layerDic = layersArray.get(j) as JSONObject

                val layerType: String = layerDic.optString("name")

                if (layerType == "sprite") {
                    continue
                }
                // The layer is resolved against the resource list and then turned into a render
                // layer; a null result adds nothing to the frame.
                val layer = AztecWriter.marshallLayerResource(layerDic, resources)
                val finalLayer: RLRenderLayer? = AztecWriter.createRenderLayer(layer, layerDic, resources)
                if (finalLayer != null) {
                    val renderLayers = frame.mRenderLayersArray
                    renderLayers.add(finalLayer)
                    Collections.sort(renderLayers, `ViewPager$1`(12))
                }
            }
        }
        // Unlike processVideoStAX, this path never sets mExtractorFrames or mDuration on the
        // scene.
        val scene = RLScene(file.name, resources, size, frames, framerate, null)
        synchronized(scene) {}
        return scene
    }
}
