/*
 * Serializable request body that bundles query parameters, optional test data, session attributes
 * and optional user identifiers under snake_case JSON keys.
 */
package com.moengage.inapp.internal.model.network

import com.moengage.core.internal.model.InSessionAttributes
import com.moengage.core.internal.model.network.UserIdentifiers
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject

/**
 * testData and identifiers default to null, so callers may leave them out; queryParams and
 * userSessionAttributes must always be supplied.
 */
@Serializable
internal data class InAppMetaPayload(
    @SerialName("query_params")
    val queryParams: JsonObject,
    @SerialName("test_data")
    val testData: JsonObject? = null,
    @SerialName("user_session_attributes")
    val userSessionAttributes: InSessionAttributes,
    val identifiers: UserIdentifiers? = null
)
