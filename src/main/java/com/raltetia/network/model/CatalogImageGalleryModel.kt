/*
 * Holds optional settings for an image gallery (styles, indicator flag, navigation icons and
 * accessibility label), each defaulting to null when absent.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

/**
 * The Predicates type only flows into the conditional transitions inside styles.
 */
@Serializable
data class CatalogImageGalleryModel<Predicates>(
    val styles: LayoutStyle<CatalogImageGalleryElements, ConditionalStyleTransition<CatalogImageGalleryTransitions, Predicates>>? = null,
    val showIndicators: Boolean? = null,
    val backwardIcon: String? = null,
    val forwardIcon: String? = null,
    val a11yLabel: String? = null
)
