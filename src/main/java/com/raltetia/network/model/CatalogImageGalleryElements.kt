/*
 * Holds serializable styling for a catalog image gallery: style blocks keyed by state for the
 * gallery itself and optional blocks for its parts, with indicator parts using their own style
 * type.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

/**
 * Only `own` lacks a default, so decoding fails without it; the other lists may be absent and
 * become null.
 */
@Serializable
data class CatalogImageGalleryElements(
    val own: List<BasicStateStylingBlock<CatalogImageGalleryStyles>>,
    val mainImage: List<BasicStateStylingBlock<CatalogImageGalleryStyles>>? = null,
    val controlButton: List<BasicStateStylingBlock<CatalogImageGalleryStyles>>? = null,
    val indicator: List<BasicStateStylingBlock<CatalogImageGalleryIndicatorStyles>>? = null,
    val activeIndicator: List<BasicStateStylingBlock<CatalogImageGalleryIndicatorStyles>>? = null,
    val seenIndicator: List<BasicStateStylingBlock<CatalogImageGalleryIndicatorStyles>>? = null,
    val progressIndicatorContainer: List<BasicStateStylingBlock<CatalogImageGalleryIndicatorStyles>>? = null
)
