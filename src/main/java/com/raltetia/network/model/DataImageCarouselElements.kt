/*
 * Serializable set of per-state styling block lists for an image carousel and its indicators; the
 * own list has no default, so it must be present when decoding.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

/**
 * Each indicator list defaults to null when its key is missing from the input.
 */
@Serializable
data class DataImageCarouselElements(
    val own: List<BasicStateStylingBlock<DataImageCarouselStyles>>,
    val indicator: List<BasicStateStylingBlock<DataImageCarouselIndicatorStyles>>? = null,
    val activeIndicator: List<BasicStateStylingBlock<DataImageCarouselIndicatorStyles>>? = null,
    val seenIndicator: List<BasicStateStylingBlock<DataImageCarouselIndicatorStyles>>? = null,
    val progressIndicatorContainer: List<BasicStateStylingBlock<DataImageCarouselIndicatorStyles>>? = null,
)
