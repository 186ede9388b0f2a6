/*
 * Serializable model holding optional conditional styles, a generic child list and a custom state
 * key.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

/**
 * Only styles has a default (null), so kotlinx decoding fails when children or customStateKey is
 * absent.
 */
@Serializable
public data class ToggleButtonStateTriggerModel<Children, Predicates>(
    val styles: LayoutStyle<ToggleButtonStateTriggerElements, ConditionalStyleTransition<ToggleButtonStateTriggerTransitions, Predicates>>? = null,
    val children: List<Children>,
    val customStateKey: String,
)
