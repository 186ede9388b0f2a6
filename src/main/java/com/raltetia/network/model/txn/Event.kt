package com.raltetia.network.model.txn

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * instance_id and data default to null; event_type and timestamp are required.
 */
@Serializable
data class Event(@SerialName("event_type") val eventType: String,
                 @SerialName("instance_id") val instanceId: String? = null,
                 val timestamp: Long,
                 val data: Map<String, String>? = null)
