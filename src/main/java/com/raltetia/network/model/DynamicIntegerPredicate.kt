/*
 * Serializable record pairing an ordering condition with string input and value fields.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

@Serializable
data class DynamicIntegerPredicate(
    val condition: OrderableWhenCondition,
    val input: String,
    val value: String
)
