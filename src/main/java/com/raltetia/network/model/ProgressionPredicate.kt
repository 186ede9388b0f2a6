package com.raltetia.network.model

import kotlinx.serialization.Serializable

/**
 * Pairs an orderable comparison condition with the progression value it uses.
 */
@Serializable
public data class ProgressionPredicate(
    val condition: OrderableWhenCondition,
    val value: String,
)
