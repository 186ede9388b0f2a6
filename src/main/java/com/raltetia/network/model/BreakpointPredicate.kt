/*
 * Serializable pairing of an OrderableWhenCondition with a string value; neither field has a
 * default, so both must be present when decoding.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

@Serializable
public data class BreakpointPredicate(
    val condition: OrderableWhenCondition,
    val value: String,
)
