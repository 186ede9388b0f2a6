package com.moengage.inapp.internal.repository.local

import android.content.Context
import android.content.SharedPreferences
import com.moengage.core.internal.model.SdkInstance
import com.moengage.inapp.internal.model.InAppGlobalState
import com.moengage.inapp.internal.model.frequencycapping.DeviceLevelFrequencyData
import com.moengage.inapp.internal.model.frequencycapping.FrequencyCapSettings
import com.moengage.inapp.internal.model.frequencycapping.FrequencyData
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject

/**
 * What the in-app module keeps on the device for one SDK instance: the settings of the last meta
 * sync (global delay, device-level frequency caps), when any in-app was last shown, and the
 * frequency data the caps are counted on (device level, per user, and for the current session).
 */
internal class LocalRepositoryImpl(context: Context, private val sdkInstance: SdkInstance) {

    private val tag = "InApp_11.2.0_LocalRepositoryImpl"

    val preferences: SharedPreferences = context.applicationContext.getSharedPreferences(
        "moe_inapp_" + sdkInstance.instanceMeta.instanceId, Context.MODE_PRIVATE
    )

    private val json = Json { ignoreUnknownKeys = true }

    /**
     * The global delay and the last show time as stored, with the device time now.
     */
    fun getGlobalState(): InAppGlobalState =
        InAppGlobalState(getGlobalDelay(), getLastShowTime(), System.currentTimeMillis() / 1000)

    /**
     * The least time in seconds between two in-apps, as the last meta sync gave it.
     */
    fun getGlobalDelay(): Long = preferences.getLong(KEY_GLOBAL_DELAY, 0)

    /**
     * When any in-app was last shown (epoch seconds), 0 before the first.
     */
    fun getLastShowTime(): Long = preferences.getLong(KEY_LAST_SHOW_TIME, 0)

    fun storeLastShowTime(showTime: Long) {
        preferences.edit().putLong(KEY_LAST_SHOW_TIME, showTime).apply()
    }

    /**
     * Keeps the settings a meta sync gave: the global delay (seconds) and the device-level
     * frequency caps, removed when the sync had none.
     */
    fun storeInAppSettings(globalDelay: Long, frequencyCappingSettings: JsonObject?) {
        preferences.edit().putLong(KEY_GLOBAL_DELAY, globalDelay)
            .putString(KEY_CAP_SETTINGS, frequencyCappingSettings?.toString())
            .apply()
    }

    /**
     * The device-level frequency caps of the last meta sync, null when it had none.
     */
    fun getFrequencyCappingSettings(): FrequencyCapSettings? {
        val stored = preferences.getString(KEY_CAP_SETTINGS, null) ?: return null
        return json.decodeFromString(FrequencyCapSettings.serializer(), stored)
    }

    /**
     * The frequency data of every user on the device, null when none is stored.
     */
    fun fetchStoredFrequencyCappingDeviceLevelData(): DeviceLevelFrequencyData? {
        val stored = preferences.getString(KEY_DEVICE_FREQUENCY_DATA, null) ?: return null
        return json.decodeFromString(DeviceLevelFrequencyData.serializer(), stored)
    }

    fun storeFrequencyCappingDeviceLevelData(data: DeviceLevelFrequencyData) {
        sdkInstance.logger.print { "$tag storeFrequencyCappingDeviceLevelData() : $data" }
        preferences.edit().putString(
            KEY_DEVICE_FREQUENCY_DATA,
            json.encodeToString(DeviceLevelFrequencyData.serializer(), data)
        ).apply()
    }

    /**
     * The counts of the current session, null when nothing was shown in it.
     */
    fun getStoredSessionFrequencyCappingStats(): FrequencyData? {
        val stored = preferences.getString(KEY_SESSION_FREQUENCY_DATA, null) ?: return null
        return json.decodeFromString(FrequencyData.serializer(), stored)
    }

    fun storeSessionFrequencyCappingStats(data: FrequencyData) {
        preferences.edit().putString(
            KEY_SESSION_FREQUENCY_DATA,
            json.encodeToString(FrequencyData.serializer(), data)
        ).apply()
    }

    /**
     * A new session counts from zero.
     */
    fun deleteSessionFrequencyCappingStats() {
        preferences.edit().remove(KEY_SESSION_FREQUENCY_DATA).apply()
    }

    private companion object {
        const val KEY_GLOBAL_DELAY = "min_delay_btw_inapps"
        const val KEY_CAP_SETTINGS = "frequency_capping_settings"
        const val KEY_LAST_SHOW_TIME = "last_in_app_show_time"
        const val KEY_DEVICE_FREQUENCY_DATA = "inapp_frequency_capping_device_data"
        const val KEY_SESSION_FREQUENCY_DATA = "inapp_frequency_capping_session_data"
    }
}
