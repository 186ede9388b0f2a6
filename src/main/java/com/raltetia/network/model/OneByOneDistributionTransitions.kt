/*
 * Wraps one optional styles set under own, which defaults to null when absent.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

@Serializable
public data class OneByOneDistributionTransitions(
    val own: OneByOneDistributionStyles? = null
)
