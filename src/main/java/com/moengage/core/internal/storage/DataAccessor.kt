package com.moengage.core.internal.storage

import android.content.Context
import android.content.SharedPreferences
import com.moengage.core.internal.model.DevicePreferences
import com.moengage.core.internal.model.SdkInstance
import java.util.UUID
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject

/**
 * The instance's stored state on the app's shared preferences: the data points waiting to be
 * synced, the device's unique id and the identified user.
 */
internal class DataAccessor(context: Context, sdkInstance: SdkInstance) {

    private val preferences: SharedPreferences = context.applicationContext.getSharedPreferences(
        "pref_moe_" + sdkInstance.instanceMeta.instanceId, Context.MODE_PRIVATE
    )

    private val lock = Any()

    fun addDataPoint(dataPoint: JsonObject) {
        synchronized(lock) {
            val dataPoints = getDataPoints() + dataPoint
            preferences.edit().putString(KEY_DATA_POINTS, JsonArray(dataPoints).toString()).apply()
        }
    }

    fun getDataPoints(): List<JsonObject> {
        synchronized(lock) {
            val stored = preferences.getString(KEY_DATA_POINTS, null) ?: return emptyList()
            return Json.parseToJsonElement(stored).jsonArray.map { it.jsonObject }
        }
    }

    /**
     * Removes the first [count] data points, the ones a successful sync sent.
     */
    fun removeDataPoints(count: Int) {
        synchronized(lock) {
            val remaining = getDataPoints().drop(count)
            preferences.edit().putString(KEY_DATA_POINTS, JsonArray(remaining).toString()).apply()
        }
    }

    /**
     * Adds a batch of data points ready to be sent.
     */
    fun addBatch(batch: JsonObject) {
        synchronized(lock) {
            val batches = getBatches() + batch
            preferences.edit().putString(KEY_BATCHES, JsonArray(batches).toString()).apply()
        }
    }

    fun getBatches(): List<JsonObject> {
        synchronized(lock) {
            val stored = preferences.getString(KEY_BATCHES, null) ?: return emptyList()
            return Json.parseToJsonElement(stored).jsonArray.map { it.jsonObject }
        }
    }

    /**
     * Removes the first stored batch, the one the server took.
     */
    fun removeFirstBatch() {
        synchronized(lock) {
            preferences.edit().putString(KEY_BATCHES, JsonArray(getBatches().drop(1)).toString()).apply()
        }
    }

    fun getDevicePreferences(): DevicePreferences =
        DevicePreferences(preferences.getBoolean(KEY_DATA_TRACKING_OPT_OUT, false))

    /**
     * The identifiers of the current user, by backend name; null until one is set.
     */
    fun getUserIdentity(): Map<String, String>? = readMap(KEY_USER_IDENTITY)

    fun storeUserIdentity(identity: Map<String, String>) = writeMap(KEY_USER_IDENTITY, identity)

    fun storePreviousUserIdentity(identity: Map<String, String>) = writeMap(KEY_PREVIOUS_USER_IDENTITY, identity)

    fun clearUserIdentity() {
        preferences.edit().remove(KEY_USER_IDENTITY).remove(KEY_PREVIOUS_USER_IDENTITY).apply()
    }

    fun storeUserAttributeUniqueId(uniqueId: String) {
        userUniqueId = uniqueId
    }

    private fun readMap(key: String): Map<String, String>? {
        val stored = preferences.getString(key, null) ?: return null
        return Json.parseToJsonElement(stored).jsonObject.mapValues { it.value.jsonPrimitive.content }
    }

    private fun writeMap(key: String, map: Map<String, String>) {
        preferences.edit().putString(key, JsonObject(map.mapValues { JsonPrimitive(it.value) }).toString()).apply()
    }

    fun getDeviceUniqueId(): String {
        synchronized(lock) {
            preferences.getString(KEY_DEVICE_ID, null)?.let { return it }
            val id = UUID.randomUUID().toString()
            preferences.edit().putString(KEY_DEVICE_ID, id).apply()
            return id
        }
    }

    var userUniqueId: String?
        get() = preferences.getString(KEY_USER_ID, null)
        set(value) {
            preferences.edit().putString(KEY_USER_ID, value).apply()
        }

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
     * How often the user was asked to allow notifications.
     */
    var notificationPermissionRequestCount: Int
        get() = preferences.getInt(KEY_PERMISSION_REQUEST_COUNT, 0)
        set(value) {
            preferences.edit().putInt(KEY_PERMISSION_REQUEST_COUNT, value).apply()
        }

    private companion object {
        const val KEY_DATA_POINTS = "data_points"
        const val KEY_BATCHES = "batches"
        const val KEY_DATA_TRACKING_OPT_OUT = "data_tracking_opt_out"
        const val KEY_USER_IDENTITY = "user_identity"
        const val KEY_PREVIOUS_USER_IDENTITY = "previous_user_identity"
        const val KEY_DEVICE_ID = "device_unique_id"
        const val KEY_USER_ID = "user_unique_id"
        const val KEY_PUSH_TOKEN = "push_token"
        const val KEY_PERMISSION_REQUEST_COUNT = "notification_permission_request_count"
        const val KEY_DEVICE_REGISTERED = "is_device_registered"
    }
}
