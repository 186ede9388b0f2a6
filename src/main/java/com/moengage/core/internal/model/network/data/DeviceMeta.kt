/*
 * Models device metadata sent in network payloads, as a kotlinx.serialization data class.
 */
package com.moengage.core.internal.model.network.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject

/**
 * Three properties are renamed in JSON, to bid, request_time and dev_pref; integrations keeps its
 * own name and may be null.
 */
@Serializable
internal data class DeviceMeta(
    @SerialName("bid") val batchId: String,
    @SerialName("request_time") val requestTime: String,
    @SerialName("dev_pref") val deviceTrackingPreferences: DeviceTrackingPreference,
    val integrations: List<JsonObject>?
)
