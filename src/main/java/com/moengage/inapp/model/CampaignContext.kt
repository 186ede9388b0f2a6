package com.moengage.inapp.model

import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.doubleOrNull
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.longOrNull

/**
 * A campaign's context as the server sends it ("campaign_context"): the id the delivery stats
 * name the campaign by ([formattedCampaignId]), the object as it came ([payload], sent back with
 * the campaign fetch) and its values as event attributes ([attributes]).
 */
data class CampaignContext(
    val formattedCampaignId: String,
    val payload: JsonObject,
    val attributes: Map<String, Any>
) {
    companion object {

        /**
         * Reads a "campaign_context" object; its formatted campaign id ("cid", the key the stats
         * name campaign ids by in "cids") must be there.
         */
        fun fromJson(json: JsonObject): CampaignContext = CampaignContext(
            json.getValue("cid").jsonPrimitive.content,
            json,
            json.mapValues { (_, value) -> value.toAttributeValue() }
        )

        private fun JsonElement.toAttributeValue(): Any {
            if (this !is JsonPrimitive) return toString()
            if (isString) return content
            return booleanOrNull ?: longOrNull ?: doubleOrNull ?: content
        }
    }
}
