/*
 * Keeps one SDK instance's state in a SharedPreferences file of its own. Each list (data points,
 * batches, crashes) is one JSON array string under a single key, and every change reads the whole
 * list, edits it and writes it back with apply(). One lock object serializes these
 * read-modify-write steps. Because synchronized is reentrant, methods holding the lock can still
 * call getters that take it again. Batches and crashes are written as hand-built objects whose
 * field names the readers look up with getValue, so writer and reader must change together.
 */
package com.moengage.core.internal.storage

import android.content.Context
import android.content.SharedPreferences
import com.moengage.core.internal.model.CrashData
import com.moengage.core.internal.model.DevicePreferences
import com.moengage.core.internal.model.NetworkResult
import com.moengage.core.internal.model.SdkInstance
import com.moengage.core.internal.model.data.BatchData
import com.moengage.core.internal.model.data.ReportPayload
import com.moengage.core.internal.model.network.logger.LogRequestField
import com.moengage.core.internal.model.network.logger.LogRequestLakeField
import com.moengage.core.internal.model.network.logger.LogRequestPayload
import com.moengage.core.internal.repository.local.analytics.AnalyticsLocalRepositoryBatchLogMessage
import com.moengage.core.internal.repository.local.analytics.AnalyticsLocalRepositoryDataPointLogMessage
import com.moengage.core.internal.repository.remote.ApiManager
import com.moengage.core.internal.utils.CoreUtils
import com.moengage.core.internal.utils.defaultJsonSerializer
import com.moengage.platform.internal.logger.models.LogData
import com.moengage.platform.internal.network.models.ResponseFailure
import com.moengage.platform.internal.network.models.ResponseSuccess
import java.util.UUID
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.boolean
import kotlinx.serialization.json.encodeToJsonElement
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject

/**
 * The instance's stored state on the app's shared preferences: the data points and batches
 * (with their retry state) waiting to be synced, the device's unique id, the identified user and the SDK threads' crashes
 * (sent to the server as logs).
 */
internal class DataAccessor(context: Context, private val sdkInstance: SdkInstance) {

    /**
     * The file name includes the instance id, so each instance keeps separate data. The
     * application context is used so an Activity context is not held.
     */
    private val preferences: SharedPreferences = context.applicationContext.getSharedPreferences(
        "pref_moe_" + sdkInstance.instanceMeta.instanceId, Context.MODE_PRIVATE
    )

    /**
     * The instance's preferences, for the states other core classes read by key.
     */
    val preference: SharedPreferences
        get() = preferences

    /**
     * The lock belongs to this object, so only calls made through the same DataAccessor are
     * serialized against each other.
     */
    private val lock = Any()

    fun addDataPoint(dataPoint: JsonObject) {
        // Logging happens before the lock is taken, so the log line may precede a write that
        // waits.
        sdkInstance.logger.print(message = AnalyticsLocalRepositoryDataPointLogMessage(this, dataPoint, 0))
        synchronized(lock) {
            // Appending at the end keeps the list oldest first, which lets removeDataPoints drop
            // the synced ones from the front.
            val dataPoints = getDataPoints() + dataPoint
            preferences.edit().putString(KEY_DATA_POINTS, JsonArray(dataPoints).toString()).apply()
        }
    }

    fun getDataPoints(): List<JsonObject> {
        synchronized(lock) {
            // A missing key means nothing was stored yet and gives an empty list.
            val stored = preferences.getString(KEY_DATA_POINTS, null) ?: return emptyList()
            return Json.parseToJsonElement(stored).jsonArray.map { it.jsonObject }
        }
    }

    /**
     * Removes the first [count] data points, the ones a successful sync sent.
     */
    fun removeDataPoints(count: Int) {
        synchronized(lock) {
            val dataPoints = getDataPoints()
            // take and drop clamp to the list size, so a count larger than the list empties it. A
            // negative count throws IllegalArgumentException.
            dataPoints.take(count).forEach { dataPoint ->
                sdkInstance.logger.print(message = AnalyticsLocalRepositoryDataPointLogMessage(this, dataPoint, 1))
            }
            val remaining = dataPoints.drop(count)
            preferences.edit().putString(KEY_DATA_POINTS, JsonArray(remaining).toString()).apply()
        }
    }

    /**
     * Adds a batch of data points ready to be sent, under the next batch id.
     */
    fun addBatch(payload: ReportPayload) {
        synchronized(lock) {
            // The last id is stored separately from the list, so ids keep rising after deletions.
            // For example, a stored 4 gives the new batch id 5, and the first batch ever gets 1.
            val id = preferences.getLong(KEY_LAST_BATCH_ID, 0L) + 1
            preferences.edit().putLong(KEY_LAST_BATCH_ID, id).apply()
            // A new batch starts with retry count 0 and an empty reason.
            val batch = BatchData(id, payload, 0, "")
            sdkInstance.logger.print(message = AnalyticsLocalRepositoryBatchLogMessage(this, batch, 1))
            writeBatches(getBatches() + batch)
        }
    }

    /**
     * The stored batches, oldest first.
     */
    fun getBatches(): List<BatchData> {
        synchronized(lock) {
            val stored = preferences.getString(KEY_BATCHES, null) ?: return emptyList()
            return Json.parseToJsonElement(stored).jsonArray.map { element ->
                val batch = element.jsonObject
                // getValue throws if a field is absent, so these four names must match the ones
                // writeBatches writes.
                BatchData(
                    batch.getValue("id").jsonPrimitive.long,
                    defaultJsonSerializer.decodeFromJsonElement(ReportPayload.serializer(), batch.getValue("payload")),
                    batch.getValue("retry_count").jsonPrimitive.int,
                    batch.getValue("retry_reason").jsonPrimitive.content
                )
            }
        }
    }

    /**
     * Stores the batch's retry count and reason.
     */
    fun updateBatch(batch: BatchData) {
        sdkInstance.logger.print(message = AnalyticsLocalRepositoryBatchLogMessage(this, batch, 0))
        synchronized(lock) {
            // Batches match by id only. An id that is not stored leaves the list unchanged and is
            // not added.
            writeBatches(getBatches().map { if (it.id == batch.id) batch else it })
        }
    }

    /**
     * Removes the batch the server took.
     */
    fun deleteBatch(batch: BatchData) {
        synchronized(lock) {
            // Any stored batch with the same id is removed, whatever its retry state.
            writeBatches(getBatches().filter { it.id != batch.id })
        }
    }

    /**
     * This method takes no lock itself; every caller shown already holds the lock around its read
     * and this write.
     */
    private fun writeBatches(batches: List<BatchData>) {
        val stored = batches.map { batch ->
            JsonObject(
                mapOf(
                    "id" to JsonPrimitive(batch.id),
                    "payload" to defaultJsonSerializer.encodeToJsonElement(ReportPayload.serializer(), batch.payload),
                    "retry_count" to JsonPrimitive(batch.retryCount),
                    "retry_reason" to JsonPrimitive(batch.retryReason)
                )
            )
        }
        preferences.edit().putString(KEY_BATCHES, JsonArray(stored).toString()).apply()
    }

    /**
     * This reads false when the flag was never stored.
     */
    fun getDevicePreferences(): DevicePreferences =
        DevicePreferences(preferences.getBoolean(KEY_DATA_TRACKING_OPT_OUT, false))

    /**
     * The identifiers of the current user, by backend name; null until one is set.
     */
    fun getUserIdentity(): Map<String, String>? = readMap(KEY_USER_IDENTITY)

    /**
     * This replaces the whole stored map rather than merging it with the old one.
     */
    fun storeUserIdentity(identity: Map<String, String>) = writeMap(KEY_USER_IDENTITY, identity)

    fun storePreviousUserIdentity(identity: Map<String, String>) = writeMap(KEY_PREVIOUS_USER_IDENTITY, identity)

    fun getPreviousUserIdentity(): Map<String, String>? = readMap(KEY_PREVIOUS_USER_IDENTITY)

    fun clearUserIdentity() {
        // Both identities are removed in one edit, so they disappear together.
        preferences.edit().remove(KEY_USER_IDENTITY).remove(KEY_PREVIOUS_USER_IDENTITY).apply()
    }

    fun storeUserAttributeUniqueId(uniqueId: String) {
        // This goes through the userUniqueId setter, so the id lands under the user id key that
        // queryParams reads.
        userUniqueId = uniqueId
    }

    private fun readMap(key: String): Map<String, String>? {
        val stored = preferences.getString(key, null) ?: return null
        // Each value must be a JSON primitive; an object or array value makes jsonPrimitive throw.
        return Json.parseToJsonElement(stored).jsonObject.mapValues { it.value.jsonPrimitive.content }
    }

    private fun writeMap(key: String, map: Map<String, String>) {
        preferences.edit().putString(key, JsonObject(map.mapValues { JsonPrimitive(it.value) }).toString()).apply()
    }

    /**
     * Stores the crash of an SDK thread, by the SHA-256 of its trace, as not yet synced.
     */
    fun saveCrashTrace(throwable: Throwable) {
        // The trace is built outside the lock. Its SHA-256 becomes crash_id, so the same trace
        // always gets the same id.
        val trace = throwable.stackTraceToString()
        synchronized(lock) {
            val crash = JsonObject(
                mapOf(
                    "crash_id" to JsonPrimitive(CoreUtils.getSha256ForString(trace)),
                    "crash_time" to JsonPrimitive(System.currentTimeMillis().toString()),
                    "trace" to JsonPrimitive(trace),
                    "synced" to JsonPrimitive(false)
                )
            )
            // Nothing here skips duplicates. The same trace saved twice is stored twice unless the
            // caller first checks isCrashDataSaved.
            writeCrashes(readCrashes() + crash)
        }
    }

    /**
     * Only synced entries are compared, and only by id, since their trace has been blanked.
     */
    fun isCrashSynced(crashId: String): Boolean =
        getCrashList().any { it.isSynced && it.crashId == crashId }

    /**
     * The whole trace text is compared, and only against unsynced entries.
     */
    fun isCrashDataSaved(trace: String): Boolean =
        getCrashList().any { !it.isSynced && it.trace == trace }

    fun getNotSyncedCrashList(): List<CrashData> = getCrashList().filter { !it.isSynced }

    /**
     * Marks the crash synced; only its id is kept, so the same crash is not stored again.
     */
    fun markCrashSynced(crashId: String) {
        synchronized(lock) {
            // Entries with another id or no crash_id pass through unchanged. The matching one
            // keeps its time, loses its trace and is marked synced.
            writeCrashes(readCrashes().map { crash ->
                if (crash["crash_id"]?.jsonPrimitive?.content != crashId) crash else JsonObject(
                    mapOf(
                        "crash_id" to JsonPrimitive(crashId),
                        "crash_time" to crash.getValue("crash_time"),
                        "trace" to JsonPrimitive(""),
                        "synced" to JsonPrimitive(true)
                    )
                )
            })
        }
    }

    /**
     * Sends a crash log with [logData] to the server.
     */
    fun syncCrashLogs(logData: List<LogData>): NetworkResult {
        // Each LogData becomes a one-key object of its key and value, sent under type crash with
        // the current time.
        val log = LogRequestField(
            "crash",
            System.currentTimeMillis().toString(),
            LogRequestLakeField("", logData.map { JsonObject(mapOf(it.key to JsonPrimitive(it.value))) })
        )
        val body = Json.encodeToJsonElement(LogRequestPayload(listOf(log), queryParams())).jsonObject
        // Any response type other than success or failure is reported as a failure with no
        // message.
        return when (val response = ApiManager(sdkInstance).sendLogs(body)) {
            is ResponseSuccess -> NetworkResult.Success(response.data)
            is ResponseFailure -> NetworkResult.Failure(response.errorMessage)
            else -> NetworkResult.Failure(null)
        }
    }

    /**
     * Only the read runs under the lock; the mapping to CrashData runs outside it. A missing field
     * throws.
     */
    private fun getCrashList(): List<CrashData> = readCrashes().map {
        CrashData(
            it.getValue("crash_id").jsonPrimitive.content,
            it.getValue("crash_time").jsonPrimitive.content,
            it.getValue("trace").jsonPrimitive.content,
            it.getValue("synced").jsonPrimitive.boolean
        )
    }

    private fun readCrashes(): List<JsonObject> {
        synchronized(lock) {
            val stored = preferences.getString(KEY_CRASHES, null) ?: return emptyList()
            return Json.parseToJsonElement(stored).jsonArray.map { it.jsonObject }
        }
    }

    private fun writeCrashes(crashes: List<JsonObject>) {
        preferences.edit().putString(KEY_CRASHES, JsonArray(crashes).toString()).apply()
    }

    /**
     * What identifies the device, the app and the user in each call to the server.
     */
    fun queryParams(): JsonObject {
        // The linked map keeps the insertion order of the fields in the request JSON.
        val params = linkedMapOf(
            "device_unique_id" to JsonPrimitive(getDeviceUniqueId()),
            "app_id" to JsonPrimitive(sdkInstance.initConfig.appId),
            "os" to JsonPrimitive("ANDROID")
        )
        // unique_id is added only once a user id has been stored.
        userUniqueId?.let { params["unique_id"] = JsonPrimitive(it) }
        return JsonObject(params)
    }

    fun getDeviceUniqueId(): String {
        synchronized(lock) {
            // The first call makes a random UUID and stores it, and later calls return that same
            // value. Holding the lock keeps two first calls on this object from making different
            // ids.
            preferences.getString(KEY_DEVICE_ID, null)?.let { return it }
            val id = UUID.randomUUID().toString()
            preferences.edit().putString(KEY_DEVICE_ID, id).apply()
            return id
        }
    }

    var userUniqueId: String?
        get() = preferences.getString(KEY_USER_ID, null)
        set(value) {
            // Setting null removes the key, so the getter returns null again.
            preferences.edit().putString(KEY_USER_ID, value).apply()
        }

    /**
     * The store the user's data is read from: this accessor.
     */
    val localRepository: DataAccessor
        get() = this

    /**
     * The identified user's unique id, else the device's.
     */
    fun getCurrentUserId(): String = userUniqueId ?: getDeviceUniqueId()

    /**
     * This reads false until registration has been stored.
     */
    var isDeviceRegistered: Boolean
        get() = preferences.getBoolean(KEY_DEVICE_REGISTERED, false)
        set(value) {
            preferences.edit().putBoolean(KEY_DEVICE_REGISTERED, value).apply()
        }

    /**
     * The push token the device was last registered with.
     */
    var pushToken: String?
        get() = preferences.getString(KEY_PUSH_TOKEN, null)
        set(value) {
            preferences.edit().putString(KEY_PUSH_TOKEN, value).apply()
        }

    /**
     * Whether the app's install was reported.
     */
    var isInstallTracked: Boolean
        get() = preferences.getBoolean(KEY_INSTALL_TRACKED, false)
        set(value) {
            preferences.edit().putBoolean(KEY_INSTALL_TRACKED, value).apply()
        }

    /**
     * The app version whose update was last reported; -1 before the first.
     */
    var lastTrackedUpdateVersion: Long
        get() = preferences.getLong(KEY_UPDATE_VERSION, -1L)
        set(value) {
            preferences.edit().putLong(KEY_UPDATE_VERSION, value).apply()
        }

    /**
     * How often the user was asked to allow notifications.
     */
    var notificationPermissionRequestCount: Int
        get() = preferences.getInt(KEY_PERMISSION_REQUEST_COUNT, 0)
        set(value) {
            preferences.edit().putInt(KEY_PERMISSION_REQUEST_COUNT, value).apply()
        }

    /**
     * Whether notifications were enabled when the permission state was last tracked; null before.
     */
    var notificationPermissionState: Boolean?
        get() = if (preferences.contains(KEY_PERMISSION_STATE)) preferences.getBoolean(KEY_PERMISSION_STATE, false) else null
        set(value) {
            val editor = preferences.edit()
            // null removes the key, so the getter reports null again rather than false.
            if (value == null) editor.remove(KEY_PERMISSION_STATE) else editor.putBoolean(KEY_PERMISSION_STATE, value)
            editor.apply()
        }

    /**
     * These strings are the stored key names; renaming one leaves data already saved under the old
     * key unread.
     */
    private companion object {
        const val KEY_DATA_POINTS = "data_points"
        const val KEY_BATCHES = "batches"
        const val KEY_LAST_BATCH_ID = "last_batch_id"
        const val KEY_CRASHES = "crashes"
        const val KEY_INSTALL_TRACKED = "is_install_tracked"
        const val KEY_UPDATE_VERSION = "update_tracked_version"
        const val KEY_DATA_TRACKING_OPT_OUT = "data_tracking_opt_out"
        const val KEY_USER_IDENTITY = "user_identity"
        const val KEY_PREVIOUS_USER_IDENTITY = "previous_user_identity"
        const val KEY_DEVICE_ID = "device_unique_id"
        const val KEY_USER_ID = "user_unique_id"
        const val KEY_PUSH_TOKEN = "push_token"
        const val KEY_PERMISSION_REQUEST_COUNT = "notification_permission_request_count"
        const val KEY_PERMISSION_STATE = "notification_permission_state"
        const val KEY_DEVICE_REGISTERED = "is_device_registered"
    }
}
