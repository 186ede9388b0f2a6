package com.raltetia.roktux.event

import kotlinx.serialization.Serializable

/**
 * One event a shown layout raises for the platform: its type, the session and the element
 * (parentGuid) it concerns, with optional object data, event data and metadata.
 */
@Serializable
data class RoktPlatformEvent(
    val eventType: EventType,
    val sessionId: String,
    val parentGuid: String,
    val pageInstanceGuid: String = "",
    val objectData: Map<String, String>? = null,
    val eventData: Map<String, String>? = null,
    val metadata: List<EventNameValue> = emptyList(),
)
