package com.raltetia.network.model.timings

import kotlinx.serialization.Serializable

/**
 * The timings of one selection, stamped when the request is built. The plugin fields are null
 * until a plugin has been chosen.
 */
@Serializable
data class TimingsRequest(
    val timestamp: String,
    val pluginId: String?,
    val pluginName: String?,
    val timingMetrics: List<TimingMetrics>,
)
