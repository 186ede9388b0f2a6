/*
 * Serializable record pairing a string condition with string input and value fields.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

@Serializable
data class DynamicStringPredicate(
    val condition: StringWhenCondition,
    val input: String,
    val value: String
)
