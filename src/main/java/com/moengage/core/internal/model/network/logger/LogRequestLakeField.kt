/*
 * Carries a log message with optional JSON object data and trace text, both defaulting to null
 * when not supplied.
 */
package com.moengage.core.internal.model.network.logger

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject

@Serializable
internal data class LogRequestLakeField(
    @SerialName("msg") val message: String,
    @SerialName("object_data") val logData: List<JsonObject>? = null,
    @SerialName("trace") val trace: String? = null
)
