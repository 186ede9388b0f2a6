package com.moengage.inapp.internal.repository.remote

import androidx.room.util.TableInfo
import androidx.work.Data
import com.google.android.gms.internal.mlkit_vision_face_bundled.zzqk
import com.moengage.inapp.internal.model.network.CampaignRequest
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

internal object PayloadBuilder {

    /**
     * Optional keys are added only when they have content, so an absent or empty input leaves its
     * key out of the payload instead of sending null.
     */
    fun buildCampaignPayload(campaignRequest: CampaignRequest): JsonObject {
        val payload = Data.Builder(1)

        val triggerMetaList = campaignRequest.triggerMeta

        val contexts = campaignRequest.contextList

        val screenName = campaignRequest.screenName

        val userIdentifiers = campaignRequest.userIdentifiers

        if (triggerMetaList != null) {
            val triggerMetaPayload = Data.Builder(1)
            TableInfo.Companion.put(triggerMetaPayload, "name", triggerMetaList.eventName)
            TableInfo.Companion.put(triggerMetaPayload, "time", triggerMetaList.timeStamp)
            triggerMetaPayload.put("attributes", zzqk.toJsonElement(triggerMetaList.attributes))

            payload.put("event", triggerMetaPayload.build())
        }

        if (userIdentifiers.isEmpty().not()) {
            payload.put("identifiers", userIdentifiers)
        }

        // query_params is the one key that is always written, even when every other input is
        // empty.
        payload.put("query_params", campaignRequest.queryParams.build())

        // Both a null and an all-whitespace screen name are skipped.
        if (screenName.isNullOrBlank().not()) {
            TableInfo.Companion.put(payload, "screen_name", screenName)
        }

        if (!contexts.isNullOrEmpty()) {
            // Each context string becomes one JSON string element, in list order.
            payload.put("contexts", JsonArray(contexts.map { JsonPrimitive(it) }))
        }

        campaignRequest.campaignContext?.also {
            payload.put("campaign_context", zzqk.toJsonElement(it.payload))
        }

        return payload.build()
    }
}
