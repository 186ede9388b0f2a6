package com.moengage.inapp.internal.repository

import android.content.Context
import android.content.SharedPreferences
import com.moengage.core.internal.model.SdkInstance
import com.moengage.core.internal.repository.remote.ApiManager
import com.moengage.core.internal.CoreInstanceProvider
import com.moengage.core.internal.model.Event
import com.moengage.inapp.internal.model.TriggerRequestMeta
import com.moengage.inapp.internal.model.network.CampaignRequest
import com.moengage.inapp.internal.repository.remote.PayloadBuilder
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import com.moengage.inapp.internal.html.WebViewWarmer
import com.moengage.inapp.internal.model.HtmlCampaignPayload
import com.moengage.inapp.model.enums.InAppType
import com.moengage.inapp.internal.model.CampaignPayload
import com.moengage.inapp.internal.model.frequencycapping.DeviceLevelFrequencyData
import com.moengage.inapp.internal.model.frequencycapping.FrequencyData
import com.moengage.inapp.internal.updateDeviceLevelFrequencyDataOnPayloadFetch
import com.moengage.inapp.internal.updateAndSyncDeviceLevelFrequencyDataLock
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import com.moengage.inapp.internal.model.network.FrequencyCappingUserActivityPayload
import com.moengage.inapp.internal.repository.local.LocalRepositoryImpl
import com.moengage.inapp.internal.model.meta.CampaignState
import com.moengage.inapp.internal.model.meta.InAppCampaign
import com.moengage.platform.internal.logger.PlatformLogLevel
import com.moengage.platform.internal.network.models.ResponseSuccess
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.longOrNull
import kotlinx.serialization.json.booleanOrNull
import java.util.UUID
import com.moengage.core.internal.exception.NetworkRequestDisabledException
import com.moengage.core.internal.exception.NetworkRequestFailedException
import com.moengage.core.internal.model.DeviceType
import com.moengage.core.internal.model.InSessionAttributes
import com.moengage.core.internal.model.network.UserIdentifiers
import com.moengage.inapp.internal.InAppInstanceProvider
import com.moengage.inapp.internal.InAppModuleManager
import com.moengage.inapp.internal.model.network.InAppMetaPayload
import com.moengage.inapp.internal.model.testinapp.TestInAppMeta

/**
 * The in-app module's storage and server calls for one instance: the live campaigns last synced,
 * each campaign's state (how often and when it was shown), the meta sync and the payload fetch.
 */
internal class InAppRepository(context: Context, val sdkInstance: SdkInstance) {

    private val tag = "InApp_11.2.0_InAppRepository"

    private val context = context.applicationContext

    private val preferences: SharedPreferences
        get() = localRepository.preferences

    private val apiManager = ApiManager(sdkInstance)

    private val lock = Any()

    private val json = Json { ignoreUnknownKeys = true }

    fun isModuleEnabled(): Boolean = sdkInstance.remoteConfig.isAppEnabled && sdkInstance.remoteConfig.isInAppEnabled

    private val statsLoggingKey = "inapp_stats_logging_enabled"

    private val statsKey = "inapp_delivery_stats"

    /**
     * Keeps whether the in-app settings of a meta sync ask for delivery stats
     * ("stats_logging_enabled", off when not sent).
     */
    private fun storeStatsLoggingSetting(answer: JsonObject) {
        val enabled = answer["stats_logging_enabled"]?.jsonPrimitive?.booleanOrNull ?: false
        preferences.edit().putBoolean(statsLoggingKey, enabled).apply()
    }

    private fun isStatsLoggingEnabled(): Boolean = preferences.getBoolean(statsLoggingKey, false)

    /**
     * Keeps one batch of delivery stats (stats by formatted campaign id) until it is uploaded,
     * with a request id of its own.
     */
    fun storeStats(statsJson: JsonObject) {
        synchronized(lock) {
            val batch = JsonObject(
                mapOf(
                    "request_id" to JsonPrimitive(UUID.randomUUID().toString()),
                    "timestamp" to JsonPrimitive(System.currentTimeMillis()),
                    "stats" to statsJson
                )
            )
            preferences.edit().putString(statsKey, JsonArray(getStoredStats() + batch).toString()).apply()
        }
    }

    private fun getStoredStats(): List<JsonObject> =
        preferences.getString(statsKey, null)?.let { stored -> Json.parseToJsonElement(stored).jsonArray.map { it.jsonObject } }
            .orEmpty()

    /**
     * Uploads the stored delivery stats, the oldest batch first, each with its request id; a batch
     * the server took is dropped, and the first that fails stops the upload (it is sent again
     * next time).
     */
    fun uploadStats() {
        if (!isModuleEnabled()) return
        val queryParams = JsonObject(CoreInstanceProvider.getRepositoryForInstance(context, sdkInstance).queryParams())
        for (batch in synchronized(lock) { getStoredStats() }) {
            val requestId = batch.getValue("request_id").jsonPrimitive.content
            val body = JsonObject(mapOf("query_params" to queryParams, "stats" to batch.getValue("stats")))
            val response = apiManager.uploadStats(body, requestId)
            if (response !is ResponseSuccess) {
                sdkInstance.logger.print { "$tag uploadStats() : $requestId failed: $response" }
                return
            }
            synchronized(lock) {
                val left = getStoredStats().filter { it["request_id"] != batch["request_id"] }
                preferences.edit().putString(statsKey, JsonArray(left).toString()).apply()
            }
        }
    }

    /**
     * Fetches the live campaigns for the device, the user and the session, on the current screen,
     * and stores them in place of the old ones; a running test in-app session's events go with
     * it. Throws when the module is disabled or the call fails, and the stored campaigns stay.
     */
    fun fetchInAppCampaignMeta(
        deviceType: DeviceType,
        notificationPermissionStatus: Boolean,
        inSessionAttributes: InSessionAttributes,
        userIdentifiers: UserIdentifiers,
        testInAppMetaData: TestInAppMeta?
    ) {
        if (!isModuleEnabled()) throw NetworkRequestDisabledException("InApp module disabled.")
        val queryParams = CoreInstanceProvider.getRepositoryForInstance(context, sdkInstance).queryParams() + mapOf(
            "device_type" to JsonPrimitive(deviceType.name),
            "push_opt_in_status" to JsonPrimitive(notificationPermissionStatus)
        )
        val cache = InAppInstanceProvider.getCacheForInstance(sdkInstance)
        val testEvents = cache.testInAppEvents.toList()
        val testData = testInAppMetaData?.let { meta ->
            JsonObject(
                json.encodeToJsonElement(TestInAppMeta.serializer(), meta).jsonObject + (
                    "events" to JsonArray(testEvents.map {
                        json.encodeToJsonElement(com.moengage.inapp.internal.model.testinapp.TestInAppEventTrackingData.serializer(), it)
                    }))
            )
        }
        val payload = InAppMetaPayload(JsonObject(queryParams), testData, inSessionAttributes, userIdentifiers)
        val body = json.encodeToJsonElement(InAppMetaPayload.serializer(), payload).jsonObject +
            ("screen_name" to JsonPrimitive(InAppModuleManager.getCurrentActivityName() ?: ""))
        val response = apiManager.fetchInAppCampaignMeta(JsonObject(body))
        if (response !is ResponseSuccess) throw NetworkRequestFailedException("Meta sync failed: $response")
        val answer = Json.parseToJsonElement(response.data).jsonObject
        val campaigns = answer["campaigns"] as? JsonArray ?: JsonArray(emptyList())
        val globalDelay = answer["min_delay_btw_inapps"]?.jsonPrimitive?.longOrNull ?: 0
        val capSettings = answer["frequency_capping_settings"] as? JsonObject
        synchronized(lock) {
            preferences.edit().putString(KEY_CAMPAIGNS, campaigns.toString())
                .putLong(KEY_LAST_SYNC_TIME, System.currentTimeMillis() / 1000).apply()
        }
        localRepository.storeInAppSettings(globalDelay, capSettings)
        cache.testInAppEvents.removeAll(testEvents)
        storeStatsLoggingSetting(answer)
        sdkInstance.logger.print { "$tag fetchInAppCampaignMeta() : ${campaigns.size} live campaigns" }
    }

    /**
     * Drops the stored campaigns whose expiry time (epoch seconds) has passed.
     */
    fun deleteExpiredCampaigns() {
        val now = System.currentTimeMillis() / 1000
        synchronized(lock) {
            val stored = preferences.getString(KEY_CAMPAIGNS, null) ?: return
            val live = Json.parseToJsonElement(stored).jsonArray.filter {
                ((it as? JsonObject)?.get("expiry_time") as? JsonPrimitive)?.longOrNull?.let { expiry -> expiry >= now } ?: true
            }
            preferences.edit().putString(KEY_CAMPAIGNS, JsonArray(live).toString()).apply()
        }
    }

    /**
     * Puts the stored campaigns in the instance's in-app cache.
     */
    fun updateCache() {
        InAppInstanceProvider.getCacheForInstance(sdkInstance).updateCache(getAllCampaigns())
        InAppInstanceProvider.getDeliveryLoggerForInstance(sdkInstance).statsLoggingEnabled = isStatsLoggingEnabled()
    }

    /**
     * The stored test in-app session, null when none.
     */
    fun getTestInAppMetaData(): TestInAppMeta? {
        val stored = preferences.getString(KEY_TEST_INAPP_META, null) ?: return null
        return json.decodeFromString(TestInAppMeta.serializer(), stored)
    }

    /**
     * When the live campaigns were last synced (epoch seconds), 0 when not stored.
     */
    fun getLastSyncTime(): Long = preferences.getLong(KEY_LAST_SYNC_TIME, 0)

    /**
     * The least time in seconds between two meta syncs, 900 when not stored.
     */
    fun getApiSyncDelay(): Long = preferences.getLong(KEY_API_SYNC_DELAY, 900)

    /**
     * The stored live campaigns with their states; a campaign the SDK cannot read is left out.
     */
    fun getAllCampaigns(): List<InAppCampaign> {
        val stored = preferences.getString(KEY_CAMPAIGNS, null) ?: return emptyList()
        return Json.parseToJsonElement(stored).jsonArray.mapNotNull { element ->
            try {
                val json = element.jsonObject
                val campaignId = (json["campaign_id"] as JsonPrimitive).content
                InAppCampaign.fromJson(json, getCampaignState(campaignId))
            } catch (t: Throwable) {
                sdkInstance.logger.print(PlatformLogLevel.ERROR, t) { "$tag getAllCampaigns() : $element" }
                null
            }
        }
    }

    fun getCampaignState(campaignId: String): CampaignState {
        val stored = preferences.getString(KEY_STATE_PREFIX + campaignId, null) ?: return CampaignState()
        return Json.decodeFromString(CampaignState.serializer(), stored)
    }

    /**
     * Counts one more show of the campaign at [showTime] (epoch seconds).
     */
    fun updateCampaignStateOnShow(campaignId: String, showTime: Long): CampaignState {
        synchronized(lock) {
            val state = getCampaignState(campaignId)
            val updated = state.copy(showCount = state.showCount + 1, lastShowTime = showTime)
            preferences.edit()
                .putString(KEY_STATE_PREFIX + campaignId, Json.encodeToString(CampaignState.serializer(), updated))
                .apply()
            localRepository.storeLastShowTime(showTime)
            return updated
        }
    }

    /**
     * Fetches what to show for the campaign (with the event that triggered it, if any); null when
     * the call fails or the answer cannot be read.
     */
    fun fetchCampaignPayload(campaign: InAppCampaign, screenName: String?, event: Event?): CampaignPayload? {
        if (!isModuleEnabled()) return null
        val meta = campaign.campaignMeta
        // An HTML campaign's web view is made faster once the WebView provider has started.
        if (meta.inAppType == InAppType.HTML) {
            WebViewWarmer.scheduleWarmIfRequired(context.applicationContext, sdkInstance)
        }
        val accessor = CoreInstanceProvider.getRepositoryForInstance(context, sdkInstance)
        val request = CampaignRequest(
            queryParams = JsonObject(accessor.queryParams() + ("campaign_id" to JsonPrimitive(meta.campaignId))),
            screenName = screenName,
            contextList = null,
            triggerMeta = event?.let { TriggerRequestMeta(it.name, it.attributes, isoTime(it.time)) },
            campaignContext = meta.campaignContext,
            userIdentifiers = JsonObject(accessor.getUserIdentity().orEmpty().mapValues { JsonPrimitive(it.value) })
        )
        val requestTime = System.currentTimeMillis()
        val response = apiManager.fetchCampaignPayload(PayloadBuilder.buildCampaignPayload(request))
        if (response !is ResponseSuccess) {
            sdkInstance.logger.print { "$tag fetchCampaignPayload() : ${meta.campaignId} failed: $response" }
            return null
        }
        return try {
            val payload = CampaignPayload.fromJson(Json.parseToJsonElement(response.data).jsonObject)
            storeFrequencyDataOnPayloadFetch(payload.payload, requestTime)
            // The files an HTML page links to are stored beside it before it is shown.
            val assets = (payload as? HtmlCampaignPayload)?.htmlMeta?.assets
            if (assets != null && !InAppFileManager(context, sdkInstance).downloadHtmlAssets(payload.campaignId, assets)) {
                sdkInstance.logger.print { "$tag fetchCampaignPayload() : ${meta.campaignId} html assets not stored" }
                return null
            }
            payload
        } catch (t: Throwable) {
            sdkInstance.logger.print(PlatformLogLevel.ERROR, t) { "$tag fetchCampaignPayload() : " }
            null
        }
    }

    /**
     * The device-level frequency data a campaign answer carries is merged with the stored data
     * (the current user's stored entry wins) and stored, unless the stored data is newer.
     */
    private fun storeFrequencyDataOnPayloadFetch(payloadJson: JsonObject, requestTime: Long) {
        try {
            val frequencyData = payloadJson["frequency_data"]?.jsonObject
            if (frequencyData.isNullOrEmpty() || localRepository.getFrequencyCappingSettings() == null) return
            val serializer = MapSerializer(String.serializer(), MapSerializer(String.serializer(), FrequencyData.serializer()))
            synchronized(updateAndSyncDeviceLevelFrequencyDataLock) {
                val storedData = localRepository.fetchStoredFrequencyCappingDeviceLevelData()
                val currentTimeMillis = System.currentTimeMillis()
                if (storedData != null && storedData.lastUpdatedTimeStamp > requestTime) return
                val updatedData = updateDeviceLevelFrequencyDataOnPayloadFetch(
                    context, sdkInstance, storedData, Json.decodeFromJsonElement(serializer, frequencyData)
                )
                @Suppress("UNCHECKED_CAST")
                localRepository.storeFrequencyCappingDeviceLevelData(
                    DeviceLevelFrequencyData(currentTimeMillis, updatedData as Map<String, Map<String, FrequencyData>>)
                )
            }
        } catch (t: Throwable) {
            sdkInstance.logger.print(PlatformLogLevel.ERROR, t) { "$tag storeFrequencyDataOnPayloadFetch() : " }
        }
    }

    private fun isoTime(millis: Long): String =
        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }
            .format(Date(millis))

    fun clearData() {
        preferences.edit().clear().apply()
    }

    /**
     * The in-app state kept on the device: settings, last show time and frequency data.
     */
    val localRepository = LocalRepositoryImpl(this.context, sdkInstance)

    /**
     * Sends the current user's frequency data ([frequencyData]: the user's unique id to its
     * last-hour and day counts) to the server. Once the server has it, the stored device-level
     * data is stamped with the sync time. Returns whether the server took it.
     */
    fun syncDeviceLevelFrequencyData(context: Context, frequencyData: JsonObject): Boolean {
        if (!isModuleEnabled()) return false
        val accessor = CoreInstanceProvider.getRepositoryForInstance(context, sdkInstance)
        val payload = FrequencyCappingUserActivityPayload(
            accessor.queryParams(),
            UserIdentifiers(accessor.userUniqueId, accessor.getUserIdentity(), null),
            frequencyData
        )
        val response = apiManager.syncFrequencyCappingUserActivity(
            json.encodeToJsonElement(FrequencyCappingUserActivityPayload.serializer(), payload).jsonObject
        )
        if (response !is ResponseSuccess) {
            sdkInstance.logger.print { "$tag syncDeviceLevelFrequencyData() : failed: $response" }
            return false
        }
        synchronized(updateAndSyncDeviceLevelFrequencyDataLock) {
            localRepository.fetchStoredFrequencyCappingDeviceLevelData()?.let {
                localRepository.storeFrequencyCappingDeviceLevelData(
                    it.copy(lastUpdatedTimeStamp = System.currentTimeMillis())
                )
            }
        }
        return true
    }

    private companion object {
        const val KEY_CAMPAIGNS = "live_campaigns"
        const val KEY_STATE_PREFIX = "campaign_state_"
        const val KEY_TEST_INAPP_META = "test_inapp_meta"
        const val KEY_LAST_SYNC_TIME = "inapp_last_sync_time"
        const val KEY_API_SYNC_DELAY = "inapp_api_sync_delay"
    }
}
