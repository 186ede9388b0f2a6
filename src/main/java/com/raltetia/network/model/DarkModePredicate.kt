/*
 * Serializable record pairing an equality condition with a boolean value for dark-mode matching.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

@Serializable
data class DarkModePredicate(
    val condition: EqualityWhenCondition,
    val value: Boolean
)
