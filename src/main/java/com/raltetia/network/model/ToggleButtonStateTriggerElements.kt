/*
 * Wraps one serialized list, own, of BasicStateStylingBlock entries typed by
 * ToggleButtonStateTriggerStyle.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

@Serializable
data class ToggleButtonStateTriggerElements(
    val own: List<BasicStateStylingBlock<ToggleButtonStateTriggerStyle>>
)
