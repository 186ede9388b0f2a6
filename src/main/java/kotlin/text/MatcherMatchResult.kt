/*
 * Bundles several unrelated roles in one class: a Retrofit call adapter wrapper, a socket wrapper,
 * a regex match result, a file manager, a key-value store, a scene copier, a relative date value,
 * an in-app asset cleaner and a Glide asset loader. Each constructor sets classId and fills the
 * three untyped slots matcher, groups and groupValues_ with the objects one role needs. Each
 * method casts those slots back to the types it expects, so a method works only on an instance
 * built by the constructor for its role. A mismatched call fails with a cast error. Some methods
 * chain: saveFile calls createDirectoryIfRequired, and put calls get before choosing update or
 * insert.
 */
package kotlin.text

import android.content.Context
import android.database.Cursor
import android.graphics.Bitmap

import androidx.room.concurrent.CloseBarrier

import com.android.billingclient.api.zzcw
import com.android.billingclient.api.zzec
import com.bumptech.glide.Glide
import com.bumptech.glide.util.Executors
import com.google.android.gms.dynamite.zzf
import com.google.android.gms.measurement.internal.zznh
import com.google.android.gms.tasks.zzab
import com.jalsanor.android.messages.api.RetrofitException
import com.jalsanor.android.messages.api.model.errors.Errors
import com.jalsanor.android.messages.api.model.errors.MsgsError
import com.jalsanor.android.messages.utilities.glide.AssetFileLoader.Callback
import com.jalsanor.android.messages.utilities.glide.targets.AssetFileTarget
import com.jalsanor.android.render_library.layers.RLFrame
import com.jalsanor.android.render_library.layers.RLImageRenderLayer
import com.jalsanor.android.render_library.layers.RLVideoRenderLayer
import com.jalsanor.android.render_library.resources.RLSceneResource
import com.jalsanor.android.render_library.resources.RLSceneVideoFrameFallbackResource
import com.jalsanor.android.render_library.resources.RLSceneVideoResource
import com.jalsanor.android.render_library.scene.RLScene
import com.moengage.condition.evaluator.internal.model.DateValueType
import com.moengage.core.internal.model.SdkInstance
import com.moengage.core.internal.model.database.DataAccessor
import com.moengage.core.internal.storage.MigrationHandler
import com.moengage.core.internal.storage.database.DatabaseHelper
import com.moengage.core.internal.storage.database.DbAdapter
import com.moengage.core.internal.storage.database.contract.PROJECTION_INAPP_V3
import com.moengage.core.internal.storage.database.contract.PROJECTION_KEY_VALUE_STORE
import com.moengage.inapp.internal.InAppInstanceProvider
import com.moengage.inapp.internal.listeners.VideoPlaybackListener
import com.moengage.inapp.internal.model.enums.InAppType
import com.moengage.inapp.internal.model.meta.InAppCampaign
import com.moengage.inapp.internal.repository.InAppRepository
import com.moengage.inapp.internal.repository.local.Marshaller
import com.moengage.inapp.model.CampaignContext

import io.ktor.events.Events
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.internal.operators.completable.CompletableResumeNext
import io.reactivex.internal.operators.observable.ObservableMap
import io.reactivex.internal.operators.single.SingleMap

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.lang.reflect.Type
import java.util.concurrent.ConcurrentHashMap
import java.util.regex.Matcher

import jonathanfinerty.once.PersistedSet

import kotlin.collections.ReversedListReadOnly
import kotlin.reflect.jvm.internal.impl.descriptors.ClassifierDescriptorWithTypeParameters
import kotlin.reflect.jvm.internal.impl.load.kotlin.DeserializedDescriptorResolver
import kotlin.time.Clock
import kotlin.time.ExperimentalTime

import kotlinx.datetime.DateTimeUnit
import kotlinx.datetime.Instant
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.minus
import kotlinx.datetime.plus
import kotlinx.datetime.toDeprecatedInstant
import kotlinx.datetime.toLocalDateTime

import okio.RealBufferedSink
import okio.RealBufferedSource
import okio.Sink
import okio.Socket
import okio.Source
import okio.buffer
import okio.internal.DefaultSocket

import org.json.JSONObject

import retrofit2.CallAdapter
import retrofit2.HttpException
import retrofit2.`KotlinExtensions$await$2$2`
import retrofit2.OkHttpCall
import retrofit2.Retrofit

/**
 * Implements CallAdapter, VideoPlaybackListener, MatchResult and Socket at once; only the members
 * that match the constructor used will find the slot types they cast to.
 */
class MatcherMatchResult : CallAdapter<Any?, Any?>, VideoPlaybackListener, MatchResult, Socket {
    /** Selects which role this instance plays; the three fields below are interpreted accordingly. */
    @JvmField
    var classId: Int

    /**
     * First slot; depending on the constructor it holds a Matcher, Context, SdkInstance,
     * DbAdapter, Socket, campaign id, scene name, date string or whatever the general constructor
     * receives, such as the Retrofit used by asRetrofitException.
     */
    @JvmField
    val matcher: Any?

    @JvmField
    var groups: Any? = null

    /**
     * Third slot; besides role data it caches the groupValues list in the match-result role and is
     * overwritten by each load call.
     */
    @JvmField
    var groupValues_: Any? = null

    /**
     * General constructor that stores all four values unchanged; for the call-adapter role groups
     * must be the CallAdapter to delegate to, and asRetrofitException reads matcher as the
     * Retrofit and groupValues_ as the error class.
     */
    constructor(matcher: Any?, groups: Any?, groupValues: Any?, classId: Int) {
        this.classId = classId
        this.matcher = matcher
        this.groups = groups
        this.groupValues_ = groupValues
    }

    /**
     * classId 2 keeps only the Context; groups and groupValues_ stay null here, and load later
     * replaces groupValues_ with a fresh target.
     */
    constructor(context: Context) {
        classId = 2
        this.matcher = context
    }

    /**
     * classId 4 captures the current instant once, so relative day offsets in getValue are counted
     * from construction time, not from each call.
     */
    @OptIn(ExperimentalTime::class)
    constructor(value: String, type: DateValueType) {
        classId = 4
        val currentTime = Clock.System.now().toDeprecatedInstant()
        this.matcher = value
        this.groups = type
        this.groupValues_ = currentTime
    }

    /**
     * classId 13 gives every instance its own empty ConcurrentHashMap in groupValues_.
     */
    constructor(resolver: DeserializedDescriptorResolver, kotlinClassFinder: Events) {
        classId = 13
        this.matcher = resolver
        this.groups = kotlinClassFinder
        this.groupValues_ = ConcurrentHashMap<Any, Any>()
    }

    /**
     * The arguments are stored in a different order than they are passed: id in matcher, name in
     * groups, context in groupValues_; toString prints them in that stored order.
     */
    constructor(campaignContext: CampaignContext, campaignId: String, campaignName: String) {
        classId = 10
        this.matcher = campaignId
        this.groups = campaignName
        this.groupValues_ = campaignContext
    }

    constructor(
        deviceInfo: JSONObject,
        sdkMeta: DefaultSocket,
        queryParams: JSONObject
    ) {
        // classId 5 keeps the three values exactly as passed.
        classId = 5
        this.matcher = deviceInfo
        this.groups = sdkMeta
        this.groupValues_  = queryParams
    }

    constructor(
        context: Context,
        unencryptedSdkInstance: SdkInstance,
        encryptedSdkInstance: SdkInstance,
        unencryptedDbAdapter: DbAdapter,
        encryptedDbAdapter: DbAdapter
    ) {
        // classId 11 keeps the encrypted adapter and builds one Marshaller from each SdkInstance,
        // both with mode 1.
        classId = 11
        this.matcher = encryptedDbAdapter

        this.groups = Marshaller(context, unencryptedSdkInstance, 1)
        this.groupValues_ = Marshaller(context, encryptedSdkInstance, 1)
    }

    /**
     * classId 14 buffers the source and wraps the sink once, so every read of source and sink
     * returns the same buffered object and no buffered bytes are lost between calls.
     */
    constructor(socket: Socket) {
        classId = 14
        this.matcher = socket
        this.groups = socket.source.buffer()
        this.groupValues_ = RealBufferedSink(socket.sink)
    }

    /**
     * classId 6 is the key-value store role: get, put and update rely on the DbAdapter in matcher,
     * the SdkInstance in groups and the MigrationHandler in groupValues_.
     */
    constructor(context: Context, dbAdapter: DbAdapter, sdkInstance: SdkInstance) {
        classId = 6
        this.matcher = dbAdapter
        this.groups = sdkInstance
        this.groupValues_ = MigrationHandler(context, sdkInstance, 1)
    }

    /**
     * The caller picks classId: 9 builds the in-app repository role used by clearHtmlAssetsCache,
     * and any other value builds the file-manager role.
     */
    constructor(context: Context, sdkInstance: SdkInstance, classId: Int) {
        this.classId = classId
        when (classId) {
            9 -> {
                this.matcher = context
                this.groups = sdkInstance
                this.groupValues_ = InAppInstanceProvider.getRepositoryForInstance(context, sdkInstance)
            }

            else -> {
                this.matcher = sdkInstance
                // Every file-manager method builds its paths under this fixed subdirectory of the
                // app's private files directory.
                val basePath = context.filesDir.absolutePath + "/moengage/DYI6ZD7RGWBNIQZCXXG07JEX"
                this.groups = basePath
                val directory = File(basePath)
                if (!directory.exists()) {
                    sdkInstance.logger.log { "init : creating directory $basePath" }
                    // mkdir creates only the last path segment, so this succeeds only if the
                    // parent directory is already present; its boolean result is not checked.
                    directory.mkdir()
                } else {
                    sdkInstance.logger.log { "init : directory already exists" }
                }
                // This tag string becomes the prefix of the log messages written by the file
                // methods.
                this.groupValues_ = "Core_FileManager"
            }
        }
    }

    constructor(
        classifierDescriptor: ClassifierDescriptorWithTypeParameters,
        arguments: List<*>,
        outer: MatcherMatchResult?
    ) {
        // classId 12 can point to another instance through outer, so instances may form a chain.
        classId = 12
        this.matcher = classifierDescriptor
        this.groups = arguments
        this.groupValues_ = outer
    }

    constructor(scene: RLScene, bitmap: Bitmap?) {
        // The scene name is read under the scene's lock and kept for createScene; a null bitmap
        // makes createScene copy video resources unchanged.
        classId = 3
        val name = synchronized(scene) { scene.name }
        this.matcher = name
        this.groups = scene
        this.groupValues_ = bitmap
    }

    constructor(matcher: Matcher, input: CharSequence) {
        // classId 0 stores the matcher but not the input; groups becomes a helper object built
        // around this instance, while groupValues_ stays null until groupValues first runs.
        classId  = 0
        this.matcher = matcher
        this.groups = `MatcherMatchResult$groups$1`(this)
    }

    /**
     * Delegates to the wrapped adapter first and then wraps the result by its reactive type: a
     * Single through SingleMap, an Observable through ObservableMap, and a Completable through
     * CompletableResumeNext, each with a function object built around this instance. Any other
     * return type passes through unchanged.
     */
    override fun adapt(call: OkHttpCall<Any?>): Any? {
        val adapted = (groups as CallAdapter<Any?, Any?>).adapt(call)

        when (adapted) {
            is Single<*> -> return SingleMap(
                adapted,
                zzab(this, 29), 2
            )

            is Observable<*> -> return ObservableMap(
                adapted,
                `KotlinExtensions$await$2$2`(this, 1), 3
            )

            is Completable -> {
                val events = Events(this, 5)

            return CompletableResumeNext(adapted, events, 0)

            }

            else -> return adapted
        }
    }

    /**
     * Returns the wrapped adapter's type, so Retrofit converts response bodies exactly as it would
     * without this wrapper.
     */
    override fun responseType(): Type {
        return (groups as CallAdapter<*, *>).responseType()
    }

    /**
     * Valid only for classId 14, where groups holds the buffered source.
     */
    override val source: Source
        get() = groups as RealBufferedSource

    override val sink: Sink
        get() = groupValues_ as RealBufferedSink

    /**
     * Cancelling forwards to the socket wrapped in matcher.
     */
    override fun cancel() {
        (matcher as Socket).cancel()
    }

    /**
     * Built lazily: the first access creates the list and caches it in groupValues_, so later
     * calls return the same instance. A non-null value of another type in groupValues_ makes the
     * cast fail.
     */
    override val groupValues: List<String>
        get() {
            if ((groupValues_ as ReversedListReadOnly<*>?) == null) {
                groupValues_ = ReversedListReadOnly(this)
            }
            return groupValues_ as ReversedListReadOnly<String>
        }

    override fun toString(): String =
        when (classId) {
            10 -> "CampaignData(campaignId=$matcher, campaignName=$groups, campaignContext=$groupValues_)"
            else -> super.toString()
        }

    /**
     * To create the specified directory inside the app specific private directory.
     *
     * @param directoryName Name of the directory which is to be created.
     */
    fun createDirectoryIfRequired(directoryName: String) {
        // mkdirs also creates missing intermediate directories, so a name such as "a/b" creates
        // both levels.
        if (!doesDirectoryExists(directoryName)) {
            File("${groups as String}/$directoryName").mkdirs()
        }
    }

    /**
     * To delete all the files in the directory.
     *
     * @param folder name of the directory.
     */
    fun deleteFolder(folder: String) {
        // Deletes the folder's contents recursively and then the folder itself.
        deleteDirectory(File("${groups as String}/$folder"))
    }

    /**
     * To check if a directory exists or not with the name provided.
     *
     * @param directoryName name of the directory which is to be checked.
     * @return A boolean value, True if directory exists, False if directory does not exists or in
     * case of any exception.
     */
    fun doesDirectoryExists(directoryName: String): Boolean {
        // Any failure, such as a security exception, is logged with the tag and reported as false.
        return try {
            File("${groups as String}/$directoryName").exists()
        } catch (e: Throwable) {
            (matcher as SdkInstance).logger.log(1, e) { "$groupValues_ doesDirectoryExists() : " }
            false
        }
    }

    /**
     * Checks if a file exists in the conventional directory and a particular file name.
     *
     * @param directoryName The name of the directory where the file should be present.
     * @param fileName Name of the file which is to be checked.
     * @return Boolean value: True if file is present already, False if the file is not present.
     */
    fun fileExistsInDirectory(directoryName: String, fileName: String): Boolean {
        // Unlike doesDirectoryExists, this method has no exception handling, so failures reach the
        // caller.
        return File("${groups as String}/$directoryName/$fileName").exists()
    }

    /**
     * To obtain the absolute path of a file for the given name.
     *
     * @param directoryName name of the directory in which the file is saved.
     * @param fileName Name of the file which will be saved within the app package directory.
     * @return String which gives the absolute path of the file.
     */
    fun getPathForFile(directoryName: String, fileName: String): String {
        // Builds the path only and touches no disk; the result is returned even when the file does
        // not exist.
        return File("${groups as String}/$directoryName/$fileName").absolutePath
    }

    /**
     * Saves the file at the give path inside the application specific directory.
     *
     * @param directoryName The name of the directory where the file needs to be saved.
     * @param filePath name of the file which has to be saved.
     * @param inputStream returned by the download call.
     * @return the saved file, or null in case of any exception.
     */
    fun saveFile(
        directoryName: String,
        filePath: String,
        inputStream: InputStream
    ): File? {
        return try {
            // Copies the stream in 1024-byte chunks; a 2500-byte stream is written as 1024, 1024
            // and 452 bytes, and the next read of -1 ends the loop.
            val buffer = ByteArray(1024)
            // The directory must exist before FileOutputStream opens the file, otherwise opening
            // fails and null is returned.
            createDirectoryIfRequired(directoryName)
            val file = File("${groups as String}/$directoryName/$filePath")
            val outputStream = FileOutputStream(file)
            while (true) {
                val length = inputStream.read(buffer)
                // read returns -1 at end of stream; a return of 0 also stops the copy.
                if (length <= 0) {
                    break
                }
                outputStream.write(buffer, 0, length)
            }
            // Closes the output before returning the file; the input stream is left open for the
            // caller to close.
            outputStream.close()
            file
        } catch (e: Throwable) {
            (matcher as SdkInstance).logger.log(1, e) { "$groupValues_ saveFile() : " }
            null
        }
    }

    /**
     * To obtain the required file for the given directory name and file name.
     *
     * @param directory The name of the directory where the file is saved.
     * @param fileName The name of the file.
     * @return file object.
     */
    fun getFileByName(directory: String, fileName: String): File {
        // Uses the parent-and-child File form, which gives the same location as the path built in
        // getPathForFile.
        return File("${groups as String}/$directory", fileName)
    }

    /**
     * Retrieves the data stored in the store.
     *
     * @param key the key of the entry.
     * @return the stored entry or null.
     */
    operator fun get(key: String): zznh? {
        // The cursor is declared outside the try so the finally block can close it on every path.
        var cursor: Cursor? = null
        return try {
            // The key is bound as a selection argument for "key = ? " rather than concatenated
            // into the SQL.
            cursor = (matcher as DbAdapter).query(
                "KEY_VALUE_STORE",
                zzcw(
                    PROJECTION_KEY_VALUE_STORE,
                    PersistedSet("key = ? ", arrayOf(key)),
                    null,
                    0,
                    60
                )
            )
            // Only the first matching row is read; a null cursor or an empty result yields null.
            if (cursor != null && cursor.moveToFirst()) {
                (groupValues_ as MigrationHandler).keyValueFromCursor(cursor)
            } else {
                null
            }
        } catch (e: Throwable) {
            (groups as SdkInstance).logger.log(1, e) { "get() : " }
            // Any failure yields null, which put treats as a missing key and answers with an
            // insert.
            null
        } finally {
            cursor?.close()
        }
    }

    /**
     * Saves the given key to store.
     *
     * @param key the key of the data.
     * @param value the data being stored
     */
    fun put(key: String, value: String) {
        // Works as an upsert: an existing entry is updated in place, otherwise a new row is
        // inserted; both paths stamp the current time.
        val sdkInstance = groups as SdkInstance
        try {
            val keyValueEntity = get(key)
            if (keyValueEntity != null) {
                // The new entity reuses the existing entry's zzc value and replaces only the value
                // and the timestamp.
                update(
                    zznh(
                        keyValueEntity.zzc,
                        key,
                        value.toString(),
                        System.currentTimeMillis()
                    )
                )
            } else {
                // New entries are built with -1L as zzc; the inner try logs an insert failure
                // together with the key.
                try {
                    val contentValues = (groupValues_ as MigrationHandler).contentValuesFromKeyValueEntity(
                        zznh(
                            -1L,
                            key,
                            value.toString(),
                            System.currentTimeMillis()
                        )
                    )
                    (matcher as DbAdapter).insert("KEY_VALUE_STORE", contentValues)
                } catch (e: Throwable) {
                    sdkInstance.logger.log(1, e) { "put() : insert failed for $key" }
                }
            }
        } catch (e: Throwable) {
            sdkInstance.logger.log(1, e) { "put() : " }
        }
    }

    /**
     * To update an entity in store.
     *
     * @param entity new data that is to be stored.
     */
    fun update(entity: zznh) {
        // Failures from the database write go to zzf.print, while failures in building the content
        // values or in the casts go to the SDK logger.
        try {
            val contentValues = (groupValues_ as MigrationHandler).contentValuesFromKeyValueEntity(entity)
            val dbAdapter = matcher as DbAdapter
            // entity.zzd is bound to "key = ? ", so it must hold the key string; every row with
            // that key is updated.
            val whereArgs = arrayOf(entity.zzd as String)
            val baseDao = dbAdapter.baseDao
            try {
                (baseDao.store as DatabaseHelper).writableDatabase
                    .update("KEY_VALUE_STORE", contentValues, "key = ? ", whereArgs)
            } catch (e: Throwable) {
                zzf.print(1, e) { "update() : " }
            }
        } catch (e: Throwable) {
            (groups as SdkInstance).logger.log(1, e) { "update() : " }
        }
    }

    /**
     * Builds a new scene from this one: every resource is copied, and only the first frame is
     * kept.
     */
    fun createScene(): RLScene {
        val scene = groups as RLScene

        val resources = synchronized(scene) {  scene.resources}
        // The list is sized from a first locked read of the resources and then filled from a
        // second locked read.
        val copiedResources = ArrayList<RLSceneResource>(resources.size)
        synchronized(scene) { scene.resources }.forEach { originalResource ->
            val scaledBitmap = groupValues_ as Bitmap?
            // Video resources are replaced by a single still frame when a bitmap is available
            val resource = if (originalResource is RLSceneVideoResource && scaledBitmap != null) {
                // The fallback keeps the video resource's name and geometry, so layers can still
                // find it by name and lay it out the same way.
                RLSceneVideoFrameFallbackResource(originalResource.name).apply {
                    bitmap = scaledBitmap
                    layerCount = originalResource.layerCount
                    renderSize = originalResource.renderSize
                    resourceSize = originalResource.resourceSize
                    anchorPoint = originalResource.anchorPoint
                }
            } else originalResource.copy()

            copiedResources.add(resource)
        }

        val frameSize = scene.frameSize

        // The result always has exactly one frame, derived from frame 0; a scene with no frames
        // throws an index error here.
        val aggregatedFrames = MutableList(1) {
            val frameLayers = synchronized(scene) { scene.frames }[0].mRenderLayersArray
            // Video layers become image layers; all other layers are copied and resolved against
            // the copied resources.
            val modifiedLayers = frameLayers.map { layer ->
                if (layer is RLVideoRenderLayer) {
                    val layerResourceName = (layer.resource as RLSceneVideoResource).name
                    // When several copied resources share a name, the last one wins; no match
                    // throws IllegalStateException.
                    val foundResourceMatch = copiedResources.lastOrNull { it.name == layerResourceName }
                        ?: throw IllegalStateException("Can not find resource for name $layerResourceName")

                    val videoLayer = layer as RLVideoRenderLayer
                    val position = videoLayer.position
                    val scale = videoLayer.scale
                    val rotation = videoLayer.rotation
                    val opacity = videoLayer.opacity
                    val layerIndex: Int = videoLayer.layerIndex
                    val maskChannel = videoLayer.maskChannel
                    // Requires a non-null bitmap whenever frame 0 has a video layer; without one
                    // the match is a plain video copy and this cast fails.
                    val imageResource = foundResourceMatch as RLSceneVideoFrameFallbackResource
                    RLImageRenderLayer(imageResource, position, scale, rotation, opacity, layerIndex, maskChannel).apply {
                        // Child layers are copied so that they point to the copied resources,
                        // while effects are added as the same objects.
                        for (child in videoLayer.childRenderLayers) {
                            childRenderLayers.add(child.copy(copiedResources))
                        }
                        for (effect in videoLayer.effects) {
                            effects.add(effect)
                        }

                    }
                } else {
                    layer.copy(copiedResources)
                }
            }
            RLFrame(modifiedLayers)
        }

        val framerate = scene.framerate

        val duration = scene.duration

        // Uses the name captured at construction and passes null as the sixth argument.
        return RLScene(matcher as String, copiedResources, frameSize, aggregatedFrames, framerate, null, duration)
    }

    fun getValue(): LocalDateTime {
        val currentTime = groupValues_ as Instant
        val value = matcher as String
        // Ordinal 0 subtracts the days and ordinal 1 adds them. With value "3" and ordinal 0, an
        // instance created at noon on day D yields noon on day D−3 local time. Ordinal 2 parses an
        // absolute instant.
        return when ((groups as DateValueType).ordinal) {
            0 -> {
                val days = value.toInt()
                // Day arithmetic in the system time zone keeps the local clock time across
                // daylight-saving changes; a value that is not a number throws
                // NumberFormatException.
                currentTime.minus(days, DateTimeUnit.DAY, TimeZone.currentSystemDefault())
                    .toLocalDateTime(TimeZone.currentSystemDefault())
            }

            1 -> {
                val days = value.toInt()
                currentTime.plus(days, DateTimeUnit.DAY, TimeZone.currentSystemDefault())
                    .toLocalDateTime(TimeZone.currentSystemDefault())
            }

            // Expects an ISO-8601 instant string; the creation time is not used in this case.
            2 -> Instant.parse(value).toLocalDateTime(TimeZone.currentSystemDefault())

            else -> throw NoWhenBranchMatchedException()
        }
    }

    /**
     * Compares calendar dates only, so any two times on the same local day match.
     */
    fun on(expected: LocalDateTime): Boolean = getValue().date == expected.date

    /**
     * True on the lower date itself, otherwise only strictly between the two dates: with lower D1
     * and upper D5, a value on D1 or D3 passes and one on D5 fails.
     */
    fun isBetween(lowerRange: LocalDateTime, upperRange: LocalDateTime): Boolean {
        if (!on(lowerRange)) {
            return getValue().date > lowerRange.date && getValue().date < upperRange.date
        }
        return true
    }

    /**
     * Removes the stored Html assets of all Html campaigns.
     */
    fun clearHtmlAssetsCache() {
        // Reads every stored in-app campaign, keeps only the HTML ones and deletes the stored
        // assets of their ids.
        val sdkInstance = groups as SdkInstance
        sdkInstance.logger.log { "clearHtmlAssetsCache() : " }

        val localRepository = (groupValues_ as InAppRepository).localRepository
        var cursor: Cursor? = null
        val campaignEntities = try {
            cursor = (localRepository.readyAsyncCalls as DataAccessor).dbAdapter.query(
                "INAPP_V3",
                zzcw(PROJECTION_INAPP_V3, null, "priority DESC, last_updated_time DESC", 0, 44)
            )
            (localRepository.runningSyncCalls as Marshaller).campaignsFromCursor(cursor)
        } catch (e: Throwable) {
            (localRepository.runningAsyncCalls as SdkInstance).logger.log(1, e) { "clearHtmlAssetsCache() : " }
            // A failed read gives an empty list, so the deletion still runs, with an empty id set.
            emptyList()
        } finally {
            cursor?.close()
        }

        // Collecting into a set drops duplicate campaign ids before deletion.
        val listOfCampaignIds =
            zzec.entityToCampaign(campaignEntities)
                .filter { (it as InAppCampaign).campaignMeta.inAppType == InAppType.HTML }
                .map { (it as InAppCampaign).campaignMeta.campaignId }
                .toSet()

        CloseBarrier(
            matcher as Context,
            sdkInstance,
            23
        ).deleteHtmlAssetsForCampaignIds(listOfCampaignIds)
    }

    /*
    Load a video asset from its android resources.
     */
    fun load(image: Int) {
        // Each call creates a new target, which replaces the previous one in groupValues_; the
        // callback from groups is attached before the request starts so completion reaches it.
        groupValues_ = AssetFileTarget(image.toString())
        (groupValues_ as AssetFileTarget).mDirectorCallback = groups as Callback
        val requestBuilder =
            Glide.with(matcher as Context)
                .downloadOnly()
                .load(image)
        // downloadOnly fetches the raw file without decoding it, and the main-thread executor runs
        // the target's callbacks on the main thread.
        requestBuilder.into(groupValues_ as AssetFileTarget, null, requestBuilder, Executors.mainThreadExecutor())
    }

    /*
     Load a video asset from the web.
     */
    fun load(assetUrl: String) {
        // Same flow as the resource variant, keyed by the URL string instead of a resource id.
        groupValues_ = AssetFileTarget(assetUrl)
        (groupValues_ as AssetFileTarget).mDirectorCallback = groups as Callback
        val requestBuilder =
            Glide.with(matcher as Context)
                .downloadOnly()
                .load(assetUrl)
        requestBuilder.into(groupValues_ as AssetFileTarget, null, requestBuilder, Executors.mainThreadExecutor())
    }

    companion object {
        /**
         * Maps a failure of a call to a [RetrofitException], parsing the error body of HTTP errors.
         */
        @JvmStatic
        fun asRetrofitException(result: MatcherMatchResult, e: Throwable): RetrofitException {
            // HTTP errors become code 2 with a status line such as "404 Not Found", plus an error
            // body parsed according to the class in groupValues_.
            if (e is HttpException) {
                // Assumes the HttpException carries its response; a null response throws here.
                val response = e.response()!!
                val rawResponse = response.raw()
                val errorBody = response.errorBody()
                val url = rawResponse.request.url.toString()
                val retrofit = result.matcher as Retrofit
                val errorClass = result.groupValues_ as Class<*>
                val statusTextAndResponse = "${rawResponse.code} ${rawResponse.message}"
                var errors: Errors? = null
                var msgsError: MsgsError? = null
                try {
                    // isAssignableFrom is true for Errors or any of its supertypes, so passing
                    // Any::class.java also selects the Errors parser.
                    if (errorClass.isAssignableFrom(Errors::class.java)) {
                        errors = if (errorBody == null) null
                        else retrofit.responseBodyConverter<Errors>(Errors::class.java, arrayOf()).convert(errorBody)
                        msgsError = null
                    } else {
                        if (!errorClass.isAssignableFrom(MsgsError::class.java)) {
                            // This exception is caught just below, so an unsupported class still
                            // yields a RetrofitException, only with no parsed body.
                            throw IllegalArgumentException("$errorClass is not supported for mapping")
                        }
                        msgsError = if (errorBody == null) null
                        else retrofit.responseBodyConverter<MsgsError>(MsgsError::class.java, arrayOf()).convert(errorBody)
                    }
                } catch (ioException: IOException) {
                    // the error body stays unparsed
                } catch (illegalArgumentException: IllegalArgumentException) {
                    // the error body stays unparsed
                } catch (nullPointerException: NullPointerException) {
                    // the error body stays unparsed
                }
                return RetrofitException(statusTextAndResponse, response, 2, null, errors, msgsError)
            }
            // IOException failures use code 1; every other throwable uses code 3.
            if (e is IOException) {
                return RetrofitException(e.message, 1, e)
            }
            return RetrofitException(e.message, 3, e)
        }

        /**
         * to perform the recursive deletion of files.
         *
         * @param directory File object of the directory for which deletion is to be performed.
         */
        @JvmStatic
        fun deleteDirectory(directory: File) {
            // listFiles returns null for a plain file or on an I/O error, so that entry is deleted
            // directly.
            val listFiles = directory.listFiles() ?: run {
                directory.delete()
                return
            }
            // Contents are removed depth-first, so each directory is empty before its own delete
            // call.
            for (file in listFiles) {
                if (file.isDirectory) deleteDirectory(file) else file.delete()
            }
            directory.delete()
        }
    }
}
