/*
 * Serializable progress control, generic over child and predicate types, combining optional
 * styles, a progression direction and children.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

@Serializable
public data class ProgressControlModel<Children, Predicates>(
    val styles: LayoutStyle<
            ProgressControlElements,
            ConditionalStyleTransition<ProgressControlTransitions, Predicates>,
            >? = null,
    val direction: ProgressionDirection,
    val children: List<Children>,
)
