/*
 * Builds render scenes from media files and also serves as a Room shared statement, with each
 * constructor storing different objects in the untyped fields database, lock and stmtDelegate and
 * recording its choice in classId. createScene opens the file as an ISO media file and sends it to
 * processVideoStAX when a /moov/udta/dscp box exists, or to processImage, which reads JSON
 * position data from the XMP block of a JPEG. processVideoStAX decodes and inflates the box text
 * into a plist, pull-parses resources and frames, then derives per-frame presentation times and a
 * total duration from the video samples and MP4 headers. acquire and release share one lazily
 * compiled statement through an AtomicBoolean, so each acquire should be paired with a release.
 * Because the methods cast the shared fields, each one works only on an instance built by the
 * matching constructor.
 */
package androidx.room

import android.content.Context
import android.graphics.Bitmap
import android.media.MediaCodec
import android.media.MediaExtractor
import android.media.MediaFormat
import android.os.Handler
import android.text.TextUtils
import android.util.Base64
import android.util.Log
import android.util.Xml
import androidx.sqlite.db.framework.FrameworkSQLiteStatement
import com.adobe.xmp.XMPException
import com.adobe.xmp.XMPMetaFactory
import com.adobe.xmp.impl.ParameterAsserts
import com.adobe.xmp.impl.XMPMetaImpl
import com.adobe.xmp.impl.XMPNode
import com.adobe.xmp.impl.XMPNodeUtils
import com.adobe.xmp.impl.xpath.XMPPath
import com.adobe.xmp.impl.xpath.XMPPathParser
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.coremedia.iso.IsoFile
import com.coremedia.iso.boxes.Box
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
import com.google.mlkit.common.sdkinternal.zzm
import com.google.mlkit.common.sdkinternal.zzn
import com.google.mlkit.vision.common.InputImage
import com.googlecode.mp4parser.FileDataSourceImpl
import com.googlecode.mp4parser.util.Path
import com.jalsanor.android.messages.directors.base.RLBaseDirector
import com.jalsanor.android.render_library.layers.RLFrame
import com.jalsanor.android.render_library.layers.`RLFrame$1`
import com.jalsanor.android.render_library.layers.RLRenderLayer
import com.jalsanor.android.render_library.resources.RLSceneActorResource
import com.jalsanor.android.render_library.resources.RLSceneImageResource
import com.jalsanor.android.render_library.resources.RLSceneResource
import com.jalsanor.android.render_library.resources.RLSceneVideoResource
import com.jalsanor.android.render_library.scene.RLScene
import com.jalsanor.android.render_library.type.RLPoint
import com.jalsanor.android.render_library.type.RLSize
import com.jalsanor.android.render_library.utils.XmpUtil
import com.jalsanor.android.render_library.utils.glide.loader.MediaMetadataRetrieverLoader
import com.moengage.core.Properties
import com.moengage.core.internal.model.SdkInstance
import com.moengage.inapp.internal.InAppInstanceProvider
import com.moengage.inapp.internal.model.CampaignPayload
import com.moengage.inapp.internal.model.ViewCreationMeta
import io.ktor.util.date.`Month$Companion`
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.IOException
import java.nio.ByteBuffer
import java.text.ParseException
import java.util.Collections
import java.util.concurrent.Callable
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import java.util.zip.DataFormatException
import java.util.zip.Inflater
import kotlin.math.max
import kotlin.math.min
import kotlin.reflect.jvm.internal.impl.descriptors.SourceElement
import kotlin.reflect.jvm.internal.impl.metadata.deserialization.NameResolver
import kotlin.reflect.jvm.internal.impl.name.FqName
import kotlin.text.MatcherMatchResult
import okhttp3.`Dispatcher$promoteAndExecute$Effects`
import org.json.JSONException
import org.json.JSONObject
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import retrofit2.`KotlinExtensions$await$2$2`

/**
 * Base class for shared SQLiteStatements.
 *
 * This class will only vend 1 statement at a time.
 */
abstract class SharedSQLiteStatement {
    // Identifies which constructor created this instance
    @JvmField
    val classId: Int

    /**
     * A different object per constructor: a Lazy statement for classId 0, an AtomicInteger for 1,
     * the director for 2, the ViewCreationMeta for 3 and the SourceElement for 4. acquire and
     * release cast it to Lazy and callAfterLoad casts it to AtomicInteger, so calling them on an
     * instance from another constructor throws ClassCastException.
     */
    @JvmField
    var stmtDelegate: Any?

    @JvmField
    val lock: Any?

    @JvmField
    val database: Any?

    constructor() {
        // callAfterLoad expects this form: database is the Properties object that work is
        // submitted to, and stmtDelegate is the counter it checks.
        classId = 1
        // Starts at 0, and callAfterLoad passes get() > 0 to its state check, so the counter has
        // to be raised before that method is called.
        stmtDelegate = AtomicInteger(0)
        lock = AtomicBoolean(false)
        database = Properties(13)
    }

    /**
     * Only instances built this way make toString append debugFqName().
     */
    constructor(
        nameResolver: NameResolver,
        effects: `Dispatcher$promoteAndExecute$Effects`,
        sourceElement: SourceElement
    ) {
        classId = 4
        this.database = nameResolver
        this.lock = effects
        stmtDelegate = sourceElement
    }

    /**
     * The Room form, used by acquire, release and createNewStatement: the statement is compiled on
     * first use, then cached and handed out while the lock flag is clear.
     */
    constructor(database: RoomDatabase) {
        classId = 0
        this.database = database
        lock = AtomicBoolean(false)
        // Kotlin's lazy initializes under synchronization by default, so concurrent first reads
        // run createNewStatement once; release compares statements to this cached value by
        // identity.
        stmtDelegate = lazy { createNewStatement() }
    }

    constructor(context: Context, campaignPayload: CampaignPayload, viewCreationMeta: ViewCreationMeta) {
        classId = 3
        this.database = context
        this.lock = campaignPayload
        stmtDelegate = viewCreationMeta
    }

    /**
     * processVideoStAX needs this form, because it casts database to the marshaller created on the
     * next lines and stores the video size on it.
     */
    constructor(handler: Handler, director: RLBaseDirector) {
        classId = 2
        this.lock = handler
        stmtDelegate = director
        database = `KotlinExtensions$await$2$2`(2, 0.toByte())
    }

    /**
     * Creates the SQLite query associated with the statement.
     */
    abstract fun createQuery(): String

    /**
     * toString calls this when classId is 4.
     */
    abstract fun debugFqName(): FqName

    @Throws(MlKitException::class)
    abstract fun run(image: InputImage): List<*>

    /**
     * Returns null on any exception. Non-IO failures are reported to Crashlytics together with
     * fileName, and the IsoFile is closed in finally whether or not parsing succeeded.
     */
    fun createScene(
        file: File,
        fileName: String
    ): RLScene? {
        Log.d(TAG, "Start processing ${file.name}")
        var isoFile: IsoFile? = null
        var scene: RLScene? = null
        try {
            // Every input, JPEGs included, is first opened as an ISO media file; processImage is
            // reached only if this step does not throw.
            isoFile = IsoFile(FileDataSourceImpl(file))

            // getPaths can match several boxes, but only the first is used; if it is not a
            // DescriptionBox, the cast throws and the catch below returns null.
            val boxes: List<Box> = Path.getPaths(isoFile, "/moov/udta/dscp")

            val descriptionBox: DescriptionBox? =
                if (boxes.isEmpty()) null else boxes[0] as DescriptionBox

            scene = if (descriptionBox == null) {
                processImage(file)
            } else {
                processVideoStAX(file, descriptionBox)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // IOExceptions are only printed. Other failures, such as the IllegalArgumentException
            // for empty position data or a JSONException from malformed JSON, are recorded with
            // the file name.
            if (e !is IOException) {
                FirebaseCrashlytics.getInstance()
                    .recordException(Exception("Error parsing position data for $fileName", e))
            }
        } finally {
            // isoFile stays null when its constructor threw, leaving nothing to close. A close
            // failure is reported but does not discard the scene already built.
            if (isoFile != null) {
                try {
                    isoFile.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                    FirebaseCrashlytics.getInstance().recordException(e)
                }
            }
        }
        return scene
    }

    /**
     * generate preview of the extracted scene with glide
     */
    fun processFallback(
        context: Context,
        scene: RLScene,
        file: File,
        outerSceneIdentifier: String
    ): RLScene? {
        // With DiskCacheStrategy.NONE the decoded frame is kept out of Glide's disk cache, so each
        // call decodes it from the file again.
        val diskCacheStrategy = DiskCacheStrategy.NONE
        Log.d("FallbackSceneExtractor", "getFallbackSceneFromFirstFrameNative")
        // get() blocks the calling thread until Glide finishes the load. MatcherMatchResult then
        // builds the fallback from the given scene and the bitmap, and its createScene result may
        // itself be null. Any exception, interruption included, is recorded and becomes null.
        var fallbackScene: RLScene? = try {
            val bitmap: Bitmap = Glide.with(context).asBitmap()
                .load(MediaMetadataRetrieverLoader.Request(file, outerSceneIdentifier))
                .diskCacheStrategy(diskCacheStrategy)
                .submit(Int.MIN_VALUE, Int.MIN_VALUE).get()
            MatcherMatchResult(scene, bitmap).createScene()
        } catch (e: Exception) {
            e.printStackTrace()
            val exception = Exception(
                "NATIVE cannot create fallback scene for $outerSceneIdentifier",
                e
            )
            FirebaseCrashlytics.getInstance().recordException(exception)
            Log.d(
                "FallbackSceneExtractor",
                "Exception in native fallback catched. Try ffmpeg."
            )
            null
        }
        // Runs when the first attempt threw or returned null. It issues the same Glide request
        // again, with only its log and Crashlytics messages differing, and a second failure makes
        // the method return null.
        if (fallbackScene == null) {
            Log.d("FallbackSceneExtractor", "getFallbackSceneFromFirstFrameFFMPEG")
            fallbackScene = try {
                val bitmap: Bitmap = Glide.with(context).asBitmap()
                    .load(MediaMetadataRetrieverLoader.Request(file, outerSceneIdentifier))
                    .diskCacheStrategy(diskCacheStrategy)
                    .submit(Int.MIN_VALUE, Int.MIN_VALUE).get()
                MatcherMatchResult(scene, bitmap).createScene()
            } catch (e: Exception) {
                e.printStackTrace()
                val exception = Exception(
                    "FFMPEG cannot create fallback scene for $outerSceneIdentifier",
                    e
                )
                FirebaseCrashlytics.getInstance().recordException(exception)
                Log.d(
                    "FallbackSceneExtractor",
                    "Exception in FFMPEG fallback catched. Returning null."
                )
                null
            }
        }
        return fallbackScene
    }

    @Throws(
        XMPException::class,
        FileNotFoundException::class,
        JSONException::class
    )
    /**
     * Reads the JPEG APP1 segments, parses the first one that carries the XMP header, and builds a
     * scene from the JSON in its dc:PositionData property. Throws IllegalArgumentException when
     * that property is missing or empty, and JSONException when the resources or frames array is
     * absent.
     */
    fun processImage(file: File): RLScene {
        // A FileNotFoundException from opening reaches the caller. IO errors while scanning are
        // only logged and clear the sections.
        val fis = FileInputStream(file)

        // Collect the APP1 sections of the JPEG header, they may carry XMP data
        var sections: ArrayList<XmpUtil.Section>? = null
        try {
            // SOI marker
            if (fis.read() == 0xff && fis.read() == 0xd8) {
                // found keeps its entries even after sections is set to null, but only sections is
                // read later, so a malformed header anywhere before start of scan discards every
                // APP1 segment collected.
                val found = ArrayList<XmpUtil.Section>()
                sections = found
                scan@ while (true) {
                    // Each segment must begin with 0xff. Reaching end of file before start of scan
                    // keeps the sections gathered so far, while any other byte voids them.
                    val c = fis.read()
                    if (c == -1) break@scan
                    if (c != 0xff) {
                        sections = null
                        break@scan
                    }
                    var marker = fis.read()
                    // Repeated 0xff bytes before a marker code are fill bytes and are skipped.
                    while (marker == 0xff) {
                        marker = fis.read()
                    }
                    if (marker == -1) {
                        sections = null
                        break@scan
                    }
                    // start of scan: no more headers follow
                    if (marker == 0xda) break@scan
                    val lh = fis.read()
                    val ll = fis.read()
                    if (lh == -1 || ll == -1) {
                        sections = null
                        break@scan
                    }
                    // The two length bytes are big-endian and include themselves, hence the minus
                    // two: bytes 0x01 and 0x20 give 288 - 2 = 286 payload bytes. A stored length
                    // below 2 makes length negative and is rejected.
                    val length = (lh shl 8 or ll) - 2
                    if (length < 0) {
                        sections = null
                        break@scan
                    }
                    if (marker == 0xe1) {
                        val section = XmpUtil.Section()
                        section.data = ByteArray(length)
                        var offset = 0
                        // read may return fewer bytes than requested, so this loops until the
                        // segment is full. Hitting end of file first discards all sections.
                        while (offset < length) {
                            val count = fis.read(section.data, offset, length - offset)
                            if (count == -1) break
                            offset += count
                        }
                        if (offset < length) {
                            sections = null
                            break@scan
                        }
                        found.add(section)
                    } else {
                        // Segments other than APP1 are passed over using their stated length.
                        fis.skip(length.toLong())
                    }
                }
            }
        } catch (e: IOException) {
            Log.d("XmpUtil", "Could not parse file.", e)
            // An IOException is handled like a malformed header: with no sections, xmpMeta stays
            // null and the method later throws IllegalArgumentException for empty position data.
            sections = null
        } finally {
            try {
                // A failure while closing is ignored, so it cannot replace the parse result.
                fis.close()
            } catch (e: IOException) {
            }
        }

        var xmpMeta: XMPMetaImpl? = null
        if (sections != null) {
            // Only the first section with the XMP header is parsed. The loop breaks after it even
            // when parsing fails, which leaves xmpMeta null.
            for (section in sections) {
                val data = section.data
                // 29 bytes: the XMP namespace header including its trailing zero
                if (data.size < 29) continue
                val header = ByteArray(29)
                System.arraycopy(data, 0, header, 0, 29)
                // Sections shorter than the header or starting with different bytes, such as an
                // Exif block, are skipped.
                if (String(header, Charsets.UTF_8) != "http://ns.adobe.com/xap/1.0/\u0000") continue

                // the XMP packet ends at the last '>' that does not close a processing instruction
                val content = section.data
                // The scan runs backward. For a packet ending in </x:xmpmeta> followed by an
                // xpacket end instruction, the final '>' is preceded by '?', so end falls just
                // after </x:xmpmeta> and the trailer is cut off.
                var end = content.size
                for (i in content.size - 1 downTo 1) {
                    if (content[i] == '>'.code.toByte() && content[i - 1] != '?'.code.toByte()) {
                        end = i + 1
                        break
                    }
                }
                // When no qualifying '>' exists, end keeps the full section size, and everything
                // after the 29 header bytes is parsed.
                val xmpLength = end - 29
                if (xmpLength < 0) continue
                val buffer = ByteArray(xmpLength)
                System.arraycopy(section.data, 29, buffer, 0, xmpLength)
                try {
                    // The result is cast to XMPMetaImpl because findNode below needs its tree.
                    xmpMeta = XMPMetaFactory.parseFromBuffer(buffer) as XMPMetaImpl
                } catch (e: XMPException) {
                    Log.d("XmpUtil", "XMP parse error", e)
                }
                break
            }
        }

        var XMP = ""
        if (xmpMeta != null) {
            ParameterAsserts.assertSchemaNS("http://purl.org/dc/elements/1.1/")
            ParameterAsserts.assertPropName("dc:PositionData")
            val path: XMPPath = XMPPathParser.expandXPath("http://purl.org/dc/elements/1.1/", "dc:PositionData")
            // createNodes is passed as false, so a missing dc:PositionData yields null instead of
            // adding a node to the tree.
            val node: XMPNode? = XMPNodeUtils.findNode(xmpMeta.tree, path, false, null)
            if (node != null) {
                XMP = node.value ?: ""
            }
        }
        // isEmpty covers a missing XMP block, a missing property and a property with an empty
        // value.
        if (TextUtils.isEmpty(XMP)) {
            throw IllegalArgumentException(
                "dc:PositionData is empty for " + file.absolutePath
            )
        }
        // The size string goes to RLSize.createFrom and framerate comes from optInt, which gives 0
        // when the key is absent. getJSONArray throws JSONException if resources or frames is
        // missing.
        val no = JSONObject(XMP)
        val sceneSize =
            RLSize.createFrom(no.optString("size"))
        val sceneFramerate = no.optInt("framerate")
        no.optInt("loop_restart_frame_index")
        val resources = no.getJSONArray("resources")
        val sceneResources: MutableList<RLSceneResource> = ArrayList()
        for (i in 0 until resources.length()) {
            val resourceObject = resources[i] as JSONObject
            val resourceType = resourceObject.optString("type")
            val resourceName = resourceObject.optString("name")
            val resourceAnchorPoint =
                RLPoint.createFrom(resourceObject.optString("anchor_point"))
            val createdResource: RLSceneResource
            // Each entry produces one resource. Sprite, text and svg entries are logged and left
            // out of sceneResources, while any other unknown type aborts the whole scene with
            // UnsupportedOperationException.
            createdResource = when (resourceType) {
                "actor" -> {
                    val effectsGutter = RLPoint.createFrom(
                        resourceObject.optString("effects_gutter")
                    )
                    val resourceSize =
                        RLSize.createFrom(resourceObject.optString("size"))
                    RLSceneActorResource(resourceName, resourceSize, effectsGutter, resourceAnchorPoint)
                }
                "image" -> {
                    val resourceSize =
                        RLSize.createFrom(resourceObject.optString("size"))
                    val layers = resourceObject.optInt("layers")
                    // The image resource refers to the source file itself and the video resource
                    // to its absolute path. Unlike actors, both receive the anchor point through a
                    // setter after construction.
                    val imageResource = RLSceneImageResource(resourceName, file, layers, resourceSize)
                    imageResource.anchorPoint = resourceAnchorPoint
                    imageResource
                }
                "video" -> {
                    val resourceSize =
                        RLSize.createFrom(resourceObject.optString("size"))
                    val layers = resourceObject.optInt("layers")
                    val videoResource = RLSceneVideoResource(
                        resourceName, file.absolutePath, layers, resourceSize
                    )
                    videoResource.anchorPoint = resourceAnchorPoint
                    videoResource
                }
                "sprite" -> {
                    Log.e("ImageDataMarshaller", "SVGs not supported yet")
                    continue
                }
                "text" -> {
                    Log.e("ImageDataMarshaller", "Texts not supported yet")
                    continue
                }
                "svg" -> {
                    Log.e("ImageDataMarshaller", "SVGs not supported yet")
                    continue
                }
                else -> {
                    throw UnsupportedOperationException(
                        "Cannot create resource for type :'$resourceType'"
                    )
                }
            }
            sceneResources.add(createdResource)
        }
        val dataFrames = no.getJSONArray("frames")
        val sceneFrames: MutableList<RLFrame> = ArrayList()
        for (i in 0 until dataFrames.length()) {
            val frameData = dataFrames[i] as JSONObject
            // Every frame entry yields an RLFrame even when all of its layers are skipped, so
            // frame positions match the JSON array.
            val newFrame = RLFrame()
            sceneFrames.add(newFrame)
            val frameLayers = frameData.getJSONArray("layers")
            for (ii in 0 until frameLayers.length()) {
                val layer = frameLayers[ii] as JSONObject

                // sprite layers are skipped
                val layerName = layer.optString("name")
                // This comparison is case-sensitive here, whereas processVideoStAX ignores case
                // for the same check.
                if (layerName == "sprite") continue
                // The layer's resource is resolved against sceneResources. A null render layer is
                // not added.
                val sceneResource = `Month$Companion`.marshallLayerResource(layer, sceneResources)
                val newLayer: RLRenderLayer? =
                    `Month$Companion`.createRenderLayer(sceneResource, layer, sceneResources)
                if (newLayer != null) {
                    newFrame.mRenderLayersArray.add(newLayer)
                    // The list is sorted again after each insertion, so it stays ordered after
                    // every add rather than only once per frame.
                    Collections.sort(newFrame.mRenderLayersArray, `RLFrame$1`(0))
                }
            }
        }
        // The scene is named after the file. The last argument, which processVideoStAX fills with
        // the raw description text, is null for images.
        return RLScene(file.name, sceneResources, sceneSize, sceneFrames, sceneFramerate, null)
    }

    @Throws(
        IOException::class,
        ParseException::class,
        DataFormatException::class,
        XmlPullParserException::class
    )
    /**
     * Needs an instance from the Handler and director constructor, because it casts database to
     * the marshaller. It reads the video size, decodes and inflates the dscp text into a plist,
     * pull-parses resources and frames, and then derives per-frame presentation times and a total
     * duration.
     */
    fun processVideoStAX(
        file: File,
        descriptionBox: DescriptionBox
    ): RLScene {
        val marshaller = database as `KotlinExtensions$await$2$2`
        val dscpcontent: String? = descriptionBox.description
        // An empty description throws IllegalArgumentException, which createScene catches and
        // records.
        if (TextUtils.isEmpty(dscpcontent)) {
            throw IllegalArgumentException(
                "/moov/udta/dscp is empty for " + file.absolutePath
            )
        }

        // read the size of the video track
        var videoWidth = 0
        var videoHeight = 0
        val extractor = MediaExtractor()
        try {
            extractor.setDataSource(file.absolutePath)

            val trackCount = extractor.trackCount
            // If several tracks are video, the last one's size wins; with none, the size stays 0 x
            // 0. A track without a MIME type makes the !! throw NullPointerException.
            for (index in 0 until trackCount) {
                val format = extractor.getTrackFormat(index)
                val mime = format.getString(MediaFormat.KEY_MIME)
                if (mime!!.contains("video")) {
                    videoWidth = format.getInteger(MediaFormat.KEY_WIDTH)
                    videoHeight = format.getInteger(MediaFormat.KEY_HEIGHT)
                }
            }
        } finally {
            // Released in finally, so the extractor is freed even when setDataSource throws.
            extractor.release()
        }
        // Set before parsing, so the size is already on the marshaller when createLayer runs on it
        // below.
        marshaller.`$continuation` = RLSize(videoWidth, videoHeight)

        // the description is a base64 encoded, deflated plist
        val decodedData = Base64.decode(dscpcontent, Base64.NO_WRAP)

        // The default Inflater expects a zlib header. The output stream starts at the compressed
        // size and grows as data is written.
        val decompresser = Inflater()
        decompresser.setInput(decodedData)
        val byteArrayOutputStream = ByteArrayOutputStream(decodedData.size)
        val inflaterbuf = ByteArray(1024)
        while (!decompresser.finished()) {
            val inflatedCount = decompresser.inflate(inflaterbuf)
            // A zero-byte inflate while the inflater needs more input or a dictionary means the
            // data is truncated or needs a preset dictionary; without this check the loop would
            // never end. The Inflater is ended before throwing.
            if (inflatedCount == 0 && (decompresser.needsInput() || decompresser.needsDictionary())) {
                decompresser.end()
                throw DataFormatException("Incomplete description data in " + file.name)
            }
            byteArrayOutputStream.write(inflaterbuf, 0, inflatedCount)
        }
        byteArrayOutputStream.close()
        decompresser.end()

        val xml = byteArrayOutputStream.toByteArray()

        Log.i("MarshallerStAX", "start parsing plist. file: " + file.name)
        val parser = Xml.newPullParser()
        // A null encoding lets the parser take the encoding from the XML declaration.
        parser.setInput(ByteArrayInputStream(xml), null)

        // move to root /plist tag
        while (parser.next() != XmlPullParser.START_TAG &&
            !"plist".equals(parser.name, ignoreCase = true)
        ) {
            // The loop stops at the first start tag, which in a plist document is the plist root;
            // the nextTag calls below then step into its dict.
            continue
        }

        // The run block is labelled so an unsupported version can return an empty scene from the
        // middle of parsing and still reach the logging after the block.
        val axScene: RLScene = run parse@{
            // define scene variables
            var sceneFramerate = 24
            // These defaults apply when the plist lacks the key: 24 frames per second and a zero
            // scene size.
            var sceneDataSize: RLSize? = RLSize.ZERO
            var isFaceOverlayEnabled = false
            // True only when the size key was read before any resource; when false, every video
            // resource later takes sceneDataSize as its render size.
            var isCompatibleSceneSize = false
            // Keyed by resource name, so a later resource with the same name replaces the earlier
            // one. HashMap iteration order is not plist order, and the final resource list follows
            // it.
            val orderedResources: MutableMap<String?, RLSceneResource> = HashMap()
            var orderedFrames: List<Map<String?, Any?>> = ArrayList()

            // scene configuration
            if (parser.nextTag() == XmlPullParser.START_TAG &&
                "dict".equals(parser.name, ignoreCase = true)
            ) {
                var faceFrameIndex = 0

                // start scene configuration keys loop
                while (parser.nextTag() == XmlPullParser.START_TAG &&
                    "key".equals(parser.name, ignoreCase = true)
                ) {
                    // Only key elements that contain text are handled.
                    if (parser.next() != XmlPullParser.TEXT) {
                        continue
                    }

                    val configKey = parser.text
                    // nextTag moves from the key text to the key's end tag; each branch then
                    // advances to its own value element.
                    parser.nextTag()

                    when (configKey) {
                        // scene - direct properties of scene
                        "version" -> {
                            parser.nextTag()
                            val version = `KotlinExtensions$await$2$2`.readNumber(parser, 0).toInt()

                            // unsupported versions give an empty scene
                            if (version != 1) {
                                val fcs: List<RLSceneResource> = Collections.emptyList()
                                val frs: List<RLFrame> = Collections.emptyList()
                                // This early return skips the sample-time and duration steps, so
                                // mExtractorFrames and mDuration are never set for such a scene.
                                return@parse RLScene(file.name, fcs, RLSize.ZERO, frs, 0, null)
                            }
                        }
                        "size" -> {
                            parser.nextTag()
                            // An empty value element goes straight to its end tag and leaves the
                            // scene size null, which RLScene then receives. Otherwise the text is
                            // parsed and nextTag moves past the end tag.
                            if (parser.next() == XmlPullParser.END_TAG) {
                                sceneDataSize = null
                            } else {
                                val data = parser.text
                                parser.nextTag()
                                sceneDataSize = RLSize.createFrom(data)
                            }
                            // Re-evaluated whenever a size key appears. With resources listed
                            // before size, the flag ends false and video resources are resized to
                            // the scene size.
                            isCompatibleSceneSize = orderedResources.isEmpty()
                        }
                        "framerate" -> {
                            parser.nextTag()
                            sceneFramerate = `KotlinExtensions$await$2$2`.readNumber(parser, sceneFramerate).toInt()
                        }
                        "loop_restart_frame_index" -> {
                            parser.nextTag()
                            faceFrameIndex = `KotlinExtensions$await$2$2`.readNumber(parser, faceFrameIndex).toInt()
                        }
                        // scene face overlay enabler
                        "face_overlay" -> {
                            val faceOverlay = `KotlinExtensions$await$2$2`.readString(parser)
                            // Equivalent to isFaceOverlayEnabled || faceOverlay != null. Once a
                            // face_overlay key gives a non-null string the flag stays true, and a
                            // later null value does not clear it.
                            isFaceOverlayEnabled = !(!isFaceOverlayEnabled && faceOverlay == null)
                        }
                        // scene resources defined inside "resources" key
                        "resources" -> {
                            // Each pass of the outer loop below reads one resource dict: the inner
                            // loop collects its key/value pairs into resourceObject, and a
                            // resource is then built from them.
                            parser.nextTag()

                            // start resources array loop
                            while (parser.nextTag() != XmlPullParser.END_TAG &&
                                !"array".equals(parser.name, ignoreCase = true)
                            ) {
                                // start resource loop
                                val resourceObject: MutableMap<String?, Any?> = HashMap()
                                while (parser.nextTag() == XmlPullParser.START_TAG &&
                                    "key".equals(parser.name, ignoreCase = true)
                                ) {
                                    parser.next()
                                    val objKey = parser.text
                                    parser.nextTag()

                                    when (objKey) {
                                        "name", "type" -> {
                                            val resourceKeyValue = `KotlinExtensions$await$2$2`.readString(parser)
                                            resourceObject[objKey] = resourceKeyValue
                                        }
                                        "layers" -> {
                                            parser.nextTag()
                                            // The image and video branches cast this value with as
                                            // Int, so those entries must carry a layers key whose
                                            // value is an Int.
                                            resourceObject[objKey] = `KotlinExtensions$await$2$2`.readNumber(parser, 0)
                                        }
                                        "anchor_point", "effects_gutter" -> {
                                            parser.nextTag()
                                            // As with the scene size, an empty value yields a null
                                            // point; otherwise the text is parsed and the parser
                                            // moves past the end tag.
                                            val point =
                                                if (parser.next() == XmlPullParser.END_TAG) null else RLPoint.createFrom(
                                                    parser.text.also {
                                                        parser.nextTag()
                                                    }
                                                )
                                            resourceObject[objKey] = point
                                        }
                                        "size" -> {
                                            parser.nextTag()
                                            val size =
                                                if (parser.next() == XmlPullParser.END_TAG) null else RLSize.createFrom(
                                                    parser.text.also {
                                                        parser.nextTag()
                                                    }
                                                )
                                            resourceObject[objKey] = size
                                        }
                                        else -> `KotlinExtensions$await$2$2`.skipNextNode(parser)
                                    }
                                }
                                val type = resourceObject["type"] as String?
                                val createdResource: RLSceneResource
                                when (type) {
                                    "actor" -> {
                                        val actorName = resourceObject["name"] as String?
                                        val actorResourceName = resourceObject["name"] as String?
                                        val actorDataSize = resourceObject["size"] as RLSize?
                                        val effectsGutter =
                                            resourceObject["effects_gutter"] as RLPoint?
                                        val anchorPoint = resourceObject["anchor_point"] as RLPoint?
                                        createdResource = RLSceneActorResource(actorResourceName,
                                            actorDataSize, effectsGutter, anchorPoint)
                                        // Registered under its name; a repeated name replaces the
                                        // earlier resource.
                                        orderedResources[actorName] = createdResource
                                    }
                                    "image" -> {
                                        val imageName = resourceObject["name"] as String?
                                        val imageResName = resourceObject["name"] as String?
                                        val imageLayers = resourceObject["layers"] as Int
                                        val imageDataSize = resourceObject["size"] as RLSize?
                                        createdResource = RLSceneImageResource(imageResName, file, imageLayers, imageDataSize)
                                        orderedResources[imageName] = createdResource
                                    }
                                    "video" -> {
                                        val videoName = resourceObject["name"] as String?
                                        val videoResName = resourceObject["name"] as String?
                                        val videoPath = file.absolutePath
                                        val videoLayers = resourceObject["layers"] as Int
                                        val videoDataSize = resourceObject["size"] as RLSize?
                                        createdResource = RLSceneVideoResource(videoResName, videoPath, videoLayers, videoDataSize)
                                        orderedResources[videoName] = createdResource
                                    }
                                    "sprite" -> Log.e("MarshallerStAX", "SVGs not supported yet")
                                    "svg" -> Log.e("MarshallerStAX", "SVGs not supported yet")
                                    "text" -> Log.e("MarshallerStAX", "Texts not supported yet")
                                    else -> throw UnsupportedOperationException(
                                        "Cannot create resource for type :'$type'"
                                    )
                                }
                            }
                        }
                        "frames" -> {
                            // Unlike resources, frames keep plist order in an ArrayList. Only each
                            // frame's layers key is kept, filled by readFrameLayers, and other
                            // keys are skipped.
                            parser.nextTag()
                            val frameList = ArrayList<Map<String?, Any?>>()
                            while (parser.nextTag() != XmlPullParser.END_TAG &&
                                !"array".equals(parser.name, ignoreCase = true)
                            ) {
                                // start frame loop
                                val frameLayers: MutableList<Map<String?, Any?>> =
                                    ArrayList()
                                val frameObject: MutableMap<String?, Any?> = HashMap()
                                while (parser.nextTag() == XmlPullParser.START_TAG &&
                                    "key".equals(parser.name, ignoreCase = true)
                                ) {
                                    parser.next()
                                    val key = parser.text
                                    parser.nextTag()
                                    when (key) {
                                        "layers" -> {
                                            `KotlinExtensions$await$2$2`.readFrameLayers(parser, frameLayers)
                                            frameObject["layers"] = frameLayers
                                        }
                                        else -> `KotlinExtensions$await$2$2`.skipNextNode(parser)
                                    }
                                }
                                frameList.add(frameObject)
                            }
                            // A second frames key replaces the earlier list rather than extending
                            // it.
                            orderedFrames = frameList
                        }
                        else -> `KotlinExtensions$await$2$2`.skipNextNode(parser)
                    }
                }
            }

            // Walking backward means an insertion at i does not shift the indexes still to be
            // visited. With [video, actor] and face overlay on, i=1 inserts the copy at 1, giving
            // [video, face, actor], and i=0 still reaches the video.
            val sceneResources = ArrayList<RLSceneResource>(orderedResources.values)
            for (i in sceneResources.size - 1 downTo 0) {
                val resource = sceneResources[i]
                if (resource is RLSceneActorResource && isFaceOverlayEnabled) {
                    // the face overlay gets its own copy of the actor
                    val faceResource = resource.copy()
                    faceResource.name = "face"
                    sceneResources.add(i, faceResource)
                }
                if (!isCompatibleSceneSize && resource is RLSceneVideoResource) {
                    // With no size key the flag stays false, so videos get RLSize.ZERO. With size
                    // read before any resource, videos keep their own size.
                    resource.renderSize = sceneDataSize
                }
            }

            val sceneFrames = ArrayList<RLFrame>()
            // Layers resolve resources through orderedResources, not sceneResources, so the face
            // copies added above cannot be looked up by name here.
            for (frameRepresentation in orderedFrames) {
                val newFrame = RLFrame()
                sceneFrames.add(newFrame)
                if (frameRepresentation.containsKey("layers")) {
                    @Suppress("UNCHECKED_CAST")
                    val frameLayers =
                        frameRepresentation["layers"] as List<Map<String?, Any?>>
                    for (frameLayer in frameLayers) {
                        val layerName = frameLayer["name"] as String?
                        if ("sprite".equals(layerName, ignoreCase = true)) continue
                        // createLayer builds the layer from the resource map and the layer's
                        // properties. A null result is skipped.
                        val layer = marshaller.createLayer(orderedResources, frameLayer)
                        if (layer != null) {
                            newFrame.mRenderLayersArray.add(layer)
                            Collections.sort(newFrame.mRenderLayersArray, `RLFrame$1`(0))
                        }
                    }
                }
            }
            // The raw base64 description text is kept on the scene as its last argument.
            val scene = RLScene(file.name, sceneResources, sceneDataSize, sceneFrames, sceneFramerate, dscpcontent)

            // collect the presentation times of the video samples
            val frameExtractor = MediaExtractor()
            val samplesPresentationTime: MutableList<Long> = ArrayList()
            try {
                frameExtractor.setDataSource(file.absolutePath)
                val frameTrackCount = frameExtractor.trackCount
                for (index in 0 until frameTrackCount) {
                    if (frameExtractor.getTrackFormat(index).getString(MediaFormat.KEY_MIME)!!.contains("video")) {
                        frameExtractor.selectTrack(index)
                    }
                }
                // Each sample is read into this 1 MiB buffer only to learn its size and to
                // advance.
                val byteBuffer = ByteBuffer.allocate(1024 * 1024)
                val bufferInfo = MediaCodec.BufferInfo()
                var endOfStream = false

                while (!endOfStream) {
                    bufferInfo.offset = 0
                    bufferInfo.size = frameExtractor.readSampleData(byteBuffer, 0)

                    if (bufferInfo.size < 0) {
                        bufferInfo.size = 0
                        endOfStream = true
                    } else {
                        // sampleTime is in microseconds, so multiplying by 1000 gives nanoseconds;
                        // for example 33366 µs becomes 33366000 ns.
                        samplesPresentationTime.add(frameExtractor.sampleTime * 1000L)
                        frameExtractor.advance()
                    }
                }
            } finally {
                frameExtractor.release()
            }
            // Samples arrive in decoding order, which can differ from presentation order; sorting
            // restores presentation order before the times are matched to frames.
            Collections.sort(samplesPresentationTime)

            if (samplesPresentationTime.isEmpty()) {
                // This IOException leaves createScene as a null scene that is printed but not
                // recorded.
                throw IOException("No video samples found in ${file.name}")
            }

            val frameCountSnapshot = synchronized(scene) { scene.frames }.size
            if (frameCountSnapshot == 0) {
                throw IOException("Scene has no face frames in ${file.name}")
            }

            // Per-frame presentation times from the video samples, relative to the first sample.
            val sampleCount = samplesPresentationTime.size
            // Frames beyond the sample count are extrapolated below, and samples beyond the frame
            // count are ignored.
            val framesUsedFromSamples = min(sampleCount, frameCountSnapshot)

            val raw = ArrayList<Long>(frameCountSnapshot)
            val firstPts = samplesPresentationTime[0]

            // Times are made relative to the earliest sample: samples at 1000, 34000 and 67000 ns
            // give raw [0, 33000, 66000].
            for (i in 0 until framesUsedFromSamples) {
                raw.add(samplesPresentationTime[i] - firstPts)
            }

            // the largest step between consecutive samples
            var lastStepNs = 0L
            // With those values both deltas are 33000, so lastStepNs is 33000. With only one frame
            // used the loop does not run, the step stays 0, and missing frames repeat the last
            // time.
            for (i in 0 until framesUsedFromSamples - 1) {
                val delta = raw[i + 1] - raw[i]
                if (delta >= lastStepNs) {
                    lastStepNs = delta
                }
            }

            // frames without a sample continue with that step
            val framesMissingFromSamples = frameCountSnapshot - framesUsedFromSamples
            // With 3 samples and 5 frames, the two missing frames get 99000 and 132000.
            for (i in 0 until framesMissingFromSamples) {
                raw.add(raw[raw.size - 1] + lastStepNs)
            }

            // Prefer the longest track duration from the MP4 headers, in nanoseconds.
            var totalDurationNs: Long = try {
                // A separate IsoFile is opened on the same path, and use closes it even when
                // reading the headers throws.
                IsoFile(FileDataSourceImpl(File(file.absolutePath))).use { isoFile ->
                    val movieBox = isoFile.boxes.firstOrNull { it is MovieBox } as MovieBox?
                    if (movieBox == null || movieBox.movieHeaderBox == null) {
                        0L
                    } else {
                        val timescale = movieBox.movieHeaderBox.timescale
                        if (timescale <= 0L) {
                            0L
                        } else {
                            var maxDurationNs = 0L
                            for (trackBox in movieBox.getBoxes(TrackBox::class.java)) {
                                if (trackBox.trackHeaderBox != null) {
                                    maxDurationNs = max(
                                        maxDurationNs,
                                        trackBox.trackHeaderBox.duration * 1000000000L / timescale
                                    )
                                }
                            }
                            maxDurationNs
                        }
                    }
                }
            } catch (e: Exception) {
                // Any failure yields 0, which triggers the sample-based fallback below.
                Log.w("MarshallerStAX", "computeMaxTrackDurationNs: " + e.message)
                0L
            }
            if (totalDurationNs <= 0L) {
                // Fallback is the last frame time plus one step: raw ending at 132000 with a step
                // of 33000 gives 165000 ns.
                totalDurationNs = raw[raw.size - 1] + lastStepNs
            }

            Log.d(
                "MarshallerStAX",
                "Scene duration for ${file.name}: $totalDurationNs; ttl duration: $totalDurationNs; offset: $firstPts"
            )

            // Both fields are written while holding the scene's lock, the same lock taken for the
            // frame and resource reads.
            synchronized(scene) { scene.mExtractorFrames = raw }
            synchronized(scene) { scene.mDuration = totalDurationNs }
            scene
        }

        // For the scene returned on an unsupported version, this logs zero frames and zero
        // resources.
        val frames = synchronized(axScene) { axScene.frames }
        val resources = synchronized(axScene) { axScene.resources }
        Log.i(
            "MarshallerStAX",
            "end parsing plist. fc: " + frames.size + ". rc: " + resources.size + " ." +
                    "file: " + file.name
        )
        return axScene
    }

    /**
     * Gets the SQLite statement for this table.
     *
     * The statement will be locked. Make sure to call [release] once done.
     */
    open fun acquire(): FrameworkSQLiteStatement {
        (database as RoomDatabase).assertNotMainThread()
        // compareAndSet lets one caller at a time hold the cached statement. Others get a freshly
        // compiled statement, which release leaves alone because it is not the cached instance.
        val canUse = (lock as AtomicBoolean).compareAndSet(false, true)
        return if (canUse) {
            (stmtDelegate as Lazy<*>).value as FrameworkSQLiteStatement
        } else {
            createNewStatement()
        }
    }

    /**
     * Releases the statement so that it can be reused.
     *
     * @param statement The statement that should be released.
     */
    fun release(statement: FrameworkSQLiteStatement) {
        // Only the cached instance clears the flag; other statements are neither tracked nor
        // closed here. Reading value also compiles the cached statement if it was never created.
        if (statement === (stmtDelegate as Lazy<*>).value) {
            (lock as AtomicBoolean).set(false)
        }
    }

    fun createNewStatement(): FrameworkSQLiteStatement {
        // Compiles a new statement on every call. The checks below reject the main thread and a
        // suspending transaction before the writable database is opened.
        val sql = createQuery()
        val database = this.database as RoomDatabase
        database.assertNotMainThread()
        database.assertNotSuspendingTransaction()
        // The cast throws ClassCastException if the open helper returns another
        // SupportSQLiteStatement type.
        return database.openHelper.writableDatabase.compileStatement(sql) as FrameworkSQLiteStatement
    }

    /**
     * Needs an instance from the no-argument constructor. If the token's zza is already complete,
     * it returns a zzw after calling zzc on it without running the callable. Otherwise it wraps
     * the callable in zzn, submits it to the Properties in database with zzm as delegate, and
     * returns the source's task.
     */
    fun callAfterLoad(
        executor: Executor,
        callable: Callable<*>,
        cancellationToken: CancellationToken
    ): zzw<Any?> {
        // The state check receives false, and so fails, while the counter is zero or below.
        zzae.checkState((stmtDelegate as AtomicInteger).get() > 0)
        if ((cancellationToken as zzb).zza.isComplete) {
            val canceled = zzw<Any?>()
            canceled.zzc()
            return canceled
        }
        // The same ProfileCache instance goes to both zzm and zzn, and its sharedPreferences
        // field, cast to zzb, is the token given to the TaskCompletionSource.
        val interruptListener = ProfileCache(20)
        val source = TaskCompletionSource<Any?>(interruptListener.sharedPreferences as zzb)
        val delegate = zzm(executor, cancellationToken, interruptListener, source)

        (database as Properties).submit(
            zzn(this, cancellationToken, interruptListener, callable, source),
            delegate
        )
        // The zza of the completion source is the object handed back to the caller; zzm and zzn
        // both receive source.
        return source.zza
    }

    override fun toString(): String {
        // For classId 4 this yields the simple class name followed by a colon and debugFqName();
        // every other classId uses the default Object form.
        return when (classId) {
            4 -> javaClass.simpleName + ": " + debugFqName()
            else -> super.toString()
        }
    }

    companion object {
        /**
         * Used by the start-of-processing log in createScene.
         */
        private const val TAG: String = "PositionDataMarshaller"

        /**
         * Updates the delivery stats of the campaign.
         *
         * @param payload Campaign Payload
         * @param reason  Identifier for which stats to update
         */
        @JvmStatic
        fun updateStatForCampaign(
            payload: CampaignPayload,
            reason: String,
            sdkInstance: SdkInstance
        ) {
            // Uses none of the shared fields: it looks up the delivery logger for the SDK instance
            // and passes the payload and reason to it.
            InAppInstanceProvider.getDeliveryLoggerForInstance(sdkInstance)
                .updateStatForCampaign(payload, reason)
        }
    }
}
