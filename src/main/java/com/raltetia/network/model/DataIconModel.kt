/*
 * Pairs an icon key with optional conditional styles.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

/**
 * Decoding requires iconKey; omitted styles becomes null.
 */
@Serializable
data class DataIconModel<out Predicates>(
    val styles: LayoutStyle<DataIconElements, ConditionalStyleTransition<DataIconTransitions, Predicates>>? = null,
    val iconKey: String
)
