package com.raltetia.network.model.txn

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/**
 * instance_id, timestamp and data default to null; event_type is required.
 */
@Serializable
data class Event(@SerialName("event_type") val eventType: String,
                 @SerialName("instance_id") val instanceId: String? = null,
                 val timestamp: Long? = null,
                 val data: Map<String, JsonElement>? = null)
