/*
 * Serializable payload that pairs one Channel with a list of Event values.
 */
package com.raltetia.modelmapper.model.txn

import kotlinx.serialization.Serializable

@Serializable
data class EventsRequest(
    val channel: Channel,
    val events: List<Event>
)
