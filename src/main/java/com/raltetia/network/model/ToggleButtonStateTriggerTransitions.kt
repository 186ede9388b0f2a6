/*
 * Wraps one optional style, defaulting to null, in a serializable value.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

@Serializable
public data class ToggleButtonStateTriggerTransitions(
    val own: ToggleButtonStateTriggerStyle? = null
)
