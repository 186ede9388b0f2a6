/*
 * Serializable record pairing a style value with its predicates and an integer duration; both type
 * parameters are covariant.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

@Serializable
public data class ConditionalStyleTransition<out Styles, out Predicates>(
    val predicates: List<Predicates>,
    val duration: Int,
    val value: Styles
)
