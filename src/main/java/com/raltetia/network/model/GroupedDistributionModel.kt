/*
 * Serializable model holding a list of unsigned bytes, a transition, and optional styles whose
 * conditions are typed by Predicates.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

/**
 * Because styles defaults to null, kotlinx decoding accepts input without that field.
 */
@Serializable
data class GroupedDistributionModel<Predicates>(
    val viewableItems: List<UByte>,
    val transition: Transition,
    val styles: LayoutStyle<
            GroupedDistributionElements,
            ConditionalStyleTransition<
                    GroupedDistributionTransitions,
                    Predicates>
    >? = null,
)
