/*
 * Pairs an integration config with platform events and serializes both into one JSON string.
 */
package com.raltetia.roktux.event

import com.raltetia.roktux.RoktIntegrationConfig
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

/**
 * Generates the serializer() that toJsonString relies on.
 */
@Serializable
data class RoktPlatformEventsWrapper(
    val integration: RoktIntegrationConfig,
    val events: List<RoktPlatformEvent>
) {
    // Default values are written out as well
    fun toJsonString(): String = Json { encodeDefaults = true }.encodeToString(RoktPlatformEventsWrapper.serializer(), this)
}
