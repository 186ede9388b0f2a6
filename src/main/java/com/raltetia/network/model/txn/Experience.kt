/*
 * Serializable experience model with session, token, page context, optional plugins and keyed
 * event data, with defaults for missing fields.
 */
package com.raltetia.network.model.txn

import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

/**
 * fromCache is transient, so it is never serialized and decoding always leaves it false.
 */
@Serializable
data class Experience(
    val sessionId: String,
    val token: String,
    val pageContext: ExperiencePageContext,
    val plugins: List<ExperiencePluginContainer>? = null,
    val options: ExperienceOptions = ExperienceOptions(true),
    val success: Boolean = true,
    val eventData: Map<String, ExperienceEventData>? = null,
    @Transient val fromCache: Boolean = false,
)
