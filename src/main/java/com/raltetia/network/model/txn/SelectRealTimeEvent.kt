/*
 * Public model pairing an optional event type with a payload that is kept as a plain string.
 */
package com.raltetia.network.model.txn

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SelectRealTimeEvent(
    @SerialName("event_type") val eventType: String? = null,
    val payload: String? = null,
)
