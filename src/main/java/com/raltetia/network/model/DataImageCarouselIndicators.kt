/*
 * Holds serializable carousel indicator settings; both fields default to null when absent from
 * input.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

@Serializable
data class DataImageCarouselIndicators(
    val show: Boolean? = null,
    val activeIndicatorMode: CarouselActiveIndicatorMode? = null
)
