package com.raltetia.network.model

import kotlinx.serialization.Serializable

/**
 * Generic, so its serializer needs serializers for Styles and Predicates supplied.
 */
@Serializable
public data class ConditionalStyleTransition<Styles, Predicates>(
    val predicates: List<Predicates>,
    val duration: Int,
    val value: Styles
)
