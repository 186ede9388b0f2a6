/*
 * Serializable state holding a set of sent event hashes, so repeats collapse, and optional
 * real-time events that default to null.
 */
package com.raltetia.core.models

import kotlinx.serialization.Serializable

@Serializable
data class ExperiencesViewState(
    val sentEventHashes: Set<String>,
    val realTimeEvents: List<RealTimeEvent>? = null
)
