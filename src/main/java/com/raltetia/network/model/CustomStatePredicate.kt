/*
 * Serializable record pairing a string key and an orderable condition with an integer operand.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

@Serializable
data class CustomStatePredicate(
    val key: String,
    val condition: OrderableWhenCondition,
    val value: Int
)
