package com.moengage.core.internal.repository.remote

import android.net.Uri
import com.moengage.core.internal.model.SdkInstance
import com.moengage.platform.internal.network.RestClient
import com.moengage.platform.internal.network.builder.RequestBuilder
import com.moengage.platform.internal.network.models.NetworkResponse
import kotlinx.serialization.json.JsonObject

/**
 * The instance's calls to its server. The base is the custom base domain of the network request
 * config when one is set (a bare host is reached over https, a value with a scheme is used as it
 * is), else the data center's host.
 */
internal class ApiManager(private val sdkInstance: SdkInstance) {

    fun deviceAdd(body: JsonObject): NetworkResponse = post("v2/sdkapi/device", body)

    fun reportAdd(body: JsonObject): NetworkResponse = post("v2/sdkapi/batch", body)

    fun fetchInAppCampaignMeta(body: JsonObject): NetworkResponse = post("v3/campaigns/inapp/live", body)

    fun fetchCampaignPayload(body: JsonObject): NetworkResponse = post("v3/campaigns/inapp/campaign", body)

    /**
     * A batch of in-app delivery stats; [requestId] stays the same when the batch is sent again.
     */
    fun uploadStats(body: JsonObject, requestId: String): NetworkResponse =
        post("v3/campaigns/inapp/stats", body, mapOf("MOE-REQUEST-ID" to requestId))

    fun sendLogs(body: JsonObject): NetworkResponse = post("v1/sdklogs", body)

    /**
     * The current user's in-app frequency data (shows per day and in the last hour).
     */
    fun syncFrequencyCappingUserActivity(body: JsonObject): NetworkResponse =
        post("v3/campaigns/inapp/user-activity", body)

    /**
     * A universal link click; [requestId] stays the same when the click is sent again.
     */
    fun syncUniversalLinkClick(body: JsonObject, requestId: String): NetworkResponse =
        post("v1/sdk/track/click", body, mapOf("MOE-REQUEST-ID" to requestId))

    private fun post(path: String, body: JsonObject, headers: Map<String, String> = emptyMap()): NetworkResponse {
        val uri = baseUriBuilder().appendEncodedPath(path)
            .appendPath(sdkInstance.initConfig.appId).build()
        val request = RequestBuilder(uri).apply {
            addHeader("MOE-APPKEY", sdkInstance.initConfig.appId)
            headers.forEach { (name, value) -> addHeader(name, value) }
            addBody(body)
        }.build()
        return RestClient(request, sdkInstance.logger).execute()
    }

    private fun baseUriBuilder(): Uri.Builder {
        val initConfig = sdkInstance.initConfig
        val customDomain = initConfig.networkRequestConfig.domainConfig.customBaseDomain
        if (customDomain.contains("://")) return Uri.parse(customDomain).buildUpon()
        val host = customDomain.ifBlank {
            "sdk-" + initConfig.dataCenter.removePrefix("dc").padStart(2, '0') + ".moengage.com"
        }
        return Uri.Builder().scheme("https").encodedAuthority(host)
    }
}
