package com.moengage.inapp.internal.model.network

import com.moengage.inapp.internal.model.TriggerRequestMeta
import com.moengage.inapp.model.CampaignContext
import kotlinx.serialization.json.JsonObject

/**
 * What the campaign fetch sends: the device, app and campaign (query params), the screen, the
 * app's contexts, the event that triggered the campaign, the campaign's context and the user's
 * identifiers.
 */
internal class CampaignRequest(
    val queryParams: JsonObject,
    val screenName: String?,
    val contextList: Set<String>?,
    val triggerMeta: TriggerRequestMeta?,
    val campaignContext: CampaignContext?,
    val userIdentifiers: JsonObject,
)
