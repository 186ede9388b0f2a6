/*
 * Serializable payload that groups a campaign id with an events array, attribute and
 * query-parameter JSON objects, an optional campaign path and TestInAppMetaData.
 */
package com.moengage.inapp.internal.model.network

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject

/**
 * campaignId, events and meta use their property names as JSON keys, and only campaignPath has a
 * default (null).
 */
@Serializable
internal data class TestInAppEventsPayload(
    val campaignId: String,
    @SerialName("moe_cid_attr")
    val cidAttributes: JsonObject,
    val events: JsonArray,
    @SerialName("campaign_path_android")
    val campaignPath: JsonObject? = null,
    @SerialName("query_params")
    val queryParams: JsonObject,
    val meta: TestInAppMetaData
)
