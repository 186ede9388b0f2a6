/*
 * Serializable holder for a required list of stateless styling blocks carrying carousel
 * distribution styles.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

@Serializable
public data class CarouselDistributionElements(
    val own: List<StatelessStylingBlock<CarouselDistributionStyles>>,
)
