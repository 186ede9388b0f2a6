package com.moengage.inapp.internal

import android.content.Context
import com.moengage.core.internal.model.SdkInstance
import com.moengage.core.internal.repository.remote.ApiManager
import com.moengage.platform.internal.logger.PlatformLogLevel
import com.moengage.platform.internal.network.models.ResponseSuccess
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject

/**
 * The live in-app campaigns of one instance as the server last returned them.
 */
internal class InAppMetaCache private constructor(private val sdkInstance: SdkInstance) {

    @Volatile
    var campaigns: List<JsonObject> = emptyList()
        private set

    /**
     * Fetches the live campaigns for the screen; the cache keeps the old list when the call fails.
     */
    fun syncMeta(context: Context, screenName: String?): Boolean {
        try {
            val body = JsonObject(
                mapOf(
                    "screen_name" to JsonPrimitive(screenName ?: ""),
                    "app_id" to JsonPrimitive(sdkInstance.initConfig.appId),
                    "package" to JsonPrimitive(context.packageName)
                )
            )
            val response = ApiManager(sdkInstance).fetchInAppCampaignMeta(body)
            if (response !is ResponseSuccess) return false
            val campaignsJson = Json.parseToJsonElement(response.data).jsonObject["campaigns"]
            campaigns = (campaignsJson as? JsonArray)?.jsonArray?.map { it.jsonObject } ?: emptyList()
            sdkInstance.logger.print { "InApp_InAppMetaCache syncMeta() : ${campaigns.size} live campaigns" }
            return true
        } catch (t: Throwable) {
            sdkInstance.logger.print(PlatformLogLevel.ERROR, t) { "InApp_InAppMetaCache syncMeta() : " }
            return false
        }
    }

    companion object {
        private val caches = mutableMapOf<String, InAppMetaCache>()

        fun getInstance(sdkInstance: SdkInstance): InAppMetaCache = synchronized(caches) {
            caches.getOrPut(sdkInstance.instanceMeta.instanceId) { InAppMetaCache(sdkInstance) }
        }
    }
}
