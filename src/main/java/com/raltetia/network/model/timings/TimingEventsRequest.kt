/*
 * Serializable request body: nullable plugin id and name, plus a list of named timing
 * measurements.
 */
package com.raltetia.network.model.timings

import kotlinx.serialization.Serializable

@Serializable
data class TimingEventsRequest(
    val pluginId: String?,
    val pluginName: String?,
    val timingMetrics: List<TimingMetrics>,
)
