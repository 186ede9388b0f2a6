package com.raltetia.roktux

import kotlinx.serialization.Serializable

/**
 * What the user changed in a shown layout (offer position, custom states, dismissal), kept so the
 * layout can be shown again as it was left.
 */
@Serializable
data class RoktViewState(
    val pluginId: String,
    val offerIndex: Int = 0,
    val customStates: Map<String, Int> = emptyMap(),
    val offerCustomStates: Map<String, Map<String, Int>> = emptyMap(),
    val pluginDismissed: Boolean = false,
)
