/*
 * Serializable payload of a channel and a list of events; singleSession uses the key
 * single_session and defaults to true.
 */
package com.raltetia.network.model.txn

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class EventsRequest(
    val channel: Channel,
    val events: List<Event>,
    @SerialName("single_session") val singleSession: Boolean = true
)
