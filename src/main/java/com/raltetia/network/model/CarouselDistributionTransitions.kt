/*
 * Wraps carousel distribution styles in a nullable own field, which is null when absent.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

@Serializable
public data class CarouselDistributionTransitions(
    val own: CarouselDistributionStyles? = null,
)
