/*
 * Builds a JSON object from a CampaignRequest and copies in only the fields that are present.
 * Entries go into a LinkedHashMap, so keys keep insertion order: event, identifiers, query_params,
 * screen_name, contexts, campaign_context.
 */
package com.moengage.inapp.internal.repository.remote

import com.moengage.inapp.internal.model.network.CampaignRequest
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

internal object PayloadBuilder {

    fun buildCampaignPayload(campaignRequest: CampaignRequest): JsonObject {
        val payload = linkedMapOf<String, JsonElement>()

        val triggerMetaList = campaignRequest.triggerMeta

        val contexts = campaignRequest.contextList

        val screenName = campaignRequest.screenName

        val userIdentifiers = campaignRequest.userIdentifiers

        // The event object is added only when trigger metadata exists, and its attributes element
        // is inserted unchanged.
        if (triggerMetaList != null) {
            val triggerMetaPayload = linkedMapOf<String, JsonElement>()
            triggerMetaPayload["name"] = JsonPrimitive(triggerMetaList.eventName)
            triggerMetaPayload["time"] = JsonPrimitive(triggerMetaList.timeStamp)
            triggerMetaPayload["attributes"] = triggerMetaList.attributes

            payload["event"] = JsonObject(triggerMetaPayload)
        }

        if (userIdentifiers.isEmpty().not()) {
            payload["identifiers"] = userIdentifiers
        }

        // query_params is the only key written unconditionally.
        payload["query_params"] = campaignRequest.queryParams

        // A null, empty or whitespace-only screen name is omitted; for example, "  " adds no
        // screen_name key.
        if (screenName.isNullOrBlank().not()) {
            payload["screen_name"] = JsonPrimitive(screenName)
        }

        // Each context string becomes a JSON string primitive; a null or empty list leaves the key
        // out.
        if (!contexts.isNullOrEmpty()) {
            payload["contexts"] = JsonArray(contexts.map { JsonPrimitive(it) })
        }

        campaignRequest.campaignContext?.also {
            payload["campaign_context"] = it.payload
        }

        return JsonObject(payload)
    }
}
