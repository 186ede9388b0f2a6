/*
 * Serializable request body whose only field is an optional raw JSON object of identifiers.
 */
package com.moengage.inapp.internal.model.network

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject

@Serializable
internal data class TestCampaignRequest(val identifiers: JsonObject? = null)
