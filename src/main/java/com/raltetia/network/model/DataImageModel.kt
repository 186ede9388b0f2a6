/*
 * Serializable image model holding a required imageKey plus optional styles, typed by Predicates.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

/**
 * styles defaults to null, so serialized input may omit it; imageKey has no default.
 */
@Serializable
data class DataImageModel<out Predicates : Any>(
    val styles: LayoutStyle<DataImageElements, ConditionalStyleTransition<DataImageTransitions, Predicates>>? = null,
    val imageKey: String
)
