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
import com.moengage.inapp.internal.model.enums.CampaignTriggerType
import com.moengage.inapp.internal.model.frequencycapping.FrequencyCapSettings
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
import kotlinx.serialization.json.long
import kotlinx.serialization.json.longOrNull

/**
 * The in-app module's storage and server calls for one instance: the live campaigns last synced,
 * each campaign's state (how often and when it was shown), the meta sync and the payload fetch.
 */
internal class InAppRepository(context: Context, val sdkInstance: SdkInstance) {

    private val tag = "InApp_11.2.0_InAppRepository"

    private val context = context.applicationContext

    private val preferences: SharedPreferences = this.context.getSharedPreferences(
        "moe_inapp_" + sdkInstance.instanceMeta.instanceId, Context.MODE_PRIVATE
    )

    private val apiManager = ApiManager(sdkInstance)

    private val lock = Any()

    private val json = Json { ignoreUnknownKeys = true }

    fun isModuleEnabled(): Boolean = sdkInstance.remoteConfig.isAppEnabled && sdkInstance.remoteConfig.isInAppEnabled

    /**
     * Fetches the live campaigns for the screen and stores them in place of the old ones; false
     * when the call fails, and the stored campaigns stay.
     */
    fun fetchInAppCampaignMeta(screenName: String?): Boolean {
        if (!isModuleEnabled()) return false
        val body = JsonObject(
            mapOf(
                "screen_name" to JsonPrimitive(screenName ?: ""),
                "query_params" to CoreInstanceProvider.getRepositoryForInstance(context, sdkInstance).queryParams()
            )
        )
        val response = apiManager.fetchInAppCampaignMeta(body)
        if (response !is ResponseSuccess) return false
        val answer = Json.parseToJsonElement(response.data).jsonObject
        val campaigns = answer["campaigns"] as? JsonArray ?: JsonArray(emptyList())
        val globalDelay = answer["min_delay_btw_inapps"]?.jsonPrimitive?.longOrNull ?: 0
        val capSettings = answer["frequency_capping_settings"] as? JsonObject
        preferences.edit().putString(KEY_CAMPAIGNS, campaigns.toString()).putLong(KEY_GLOBAL_DELAY, globalDelay)
            .putString(KEY_CAP_SETTINGS, capSettings?.toString())
            .apply()
        sdkInstance.logger.print { "$tag fetchInAppCampaignMeta() : ${campaigns.size} live campaigns" }
        return true
    }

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
    fun updateCampaignStateOnShow(campaignId: String, showTime: Long, triggerType: CampaignTriggerType): CampaignState {
        synchronized(lock) {
            val state = getCampaignState(campaignId)
            val updated = state.copy(showCount = state.showCount + 1, lastShowTime = showTime)
            // Shows older than 90 days are dropped to keep the history short.
            val history = getShowHistory().filter { it.first > showTime - MAX_HISTORY_SECONDS } + (showTime to triggerType)
            val historyJson = JsonArray(history.map { (time, trigger) ->
                JsonObject(mapOf("time" to JsonPrimitive(time), "trigger" to JsonPrimitive(trigger.name)))
            })
            preferences.edit()
                .putString(KEY_SHOW_HISTORY, historyJson.toString())
                .putString(KEY_STATE_PREFIX + campaignId, Json.encodeToString(CampaignState.serializer(), updated))
                .putLong(KEY_LAST_SHOW_TIME, showTime)
                .apply()
            return updated
        }
    }

    /**
     * The least time in seconds between two in-apps, as the last meta sync gave it.
     */
    fun getGlobalDelay(): Long = preferences.getLong(KEY_GLOBAL_DELAY, 0)

    /**
     * The device-level frequency caps of the last meta sync, null when it had none.
     */
    fun getFrequencyCappingSettings(): FrequencyCapSettings? {
        val stored = preferences.getString(KEY_CAP_SETTINGS, null) ?: return null
        return json.decodeFromString(FrequencyCapSettings.serializer(), stored)
    }

    /**
     * Each in-app shown on the device: when (epoch seconds) and what triggered it, the oldest first.
     */
    fun getShowHistory(): List<Pair<Long, CampaignTriggerType>> {
        val stored = preferences.getString(KEY_SHOW_HISTORY, null) ?: return emptyList()
        return Json.parseToJsonElement(stored).jsonArray.map {
            val show = it.jsonObject
            show["time"]!!.jsonPrimitive.long to CampaignTriggerType.valueOf(show["trigger"]!!.jsonPrimitive.content)
        }
    }

    /**
     * When any in-app was last shown (epoch seconds), 0 before the first.
     */
    fun getLastShowTime(): Long = preferences.getLong(KEY_LAST_SHOW_TIME, 0)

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
        val response = apiManager.fetchCampaignPayload(PayloadBuilder.buildCampaignPayload(request))
        if (response !is ResponseSuccess) {
            sdkInstance.logger.print { "$tag fetchCampaignPayload() : ${meta.campaignId} failed: $response" }
            return null
        }
        return try {
            val payload = CampaignPayload.fromJson(Json.parseToJsonElement(response.data).jsonObject)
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

    private fun isoTime(millis: Long): String =
        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }
            .format(Date(millis))

    fun clearData() {
        preferences.edit().clear().apply()
    }

    private companion object {
        const val KEY_CAMPAIGNS = "live_campaigns"
        const val KEY_STATE_PREFIX = "campaign_state_"
        const val KEY_GLOBAL_DELAY = "min_delay_btw_inapps"
        const val KEY_CAP_SETTINGS = "frequency_capping_settings"
        const val KEY_SHOW_HISTORY = "in_app_show_history"
        const val MAX_HISTORY_SECONDS = 90L * 24 * 3600
        const val KEY_LAST_SHOW_TIME = "last_in_app_show_time"
    }
}
