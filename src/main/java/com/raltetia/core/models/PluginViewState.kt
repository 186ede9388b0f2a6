package com.raltetia.core.models

import kotlinx.serialization.Serializable

/**
 * What a placement's plugin looked like when it was left: the offer shown, the custom states of
 * the plugin and of each offer, and whether it was dismissed. Cached so the placement can be
 * shown again as it was.
 */
@Serializable
data class PluginViewState(
    val pluginId: String,
    val offerIndex: Int = 0,
    val customStates: Map<String, Int> = emptyMap(),
    val offerCustomStates: Map<String, Map<String, Int>> = emptyMap(),
    val pluginDismissed: Boolean = false,
)
