/*
 * Holds a serializable progress indicator; only indicator is required, and omitted optional fields
 * decode as null.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

/**
 * Because the class is generic, serializing it needs a serializer for Predicates.
 */
@Serializable
data class ProgressIndicatorModel<Predicates>(
    val styles: LayoutStyle<ProgressIndicatorElements,
            ConditionalStyleTransition<ProgressIndicatorTransitions, Predicates>>? = null,
    val indicator: String,
    val startPosition: Int? = null,
    val accessibilityHidden: Boolean? = null
)
