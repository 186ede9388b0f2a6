/*
 * Describes serializable transition styles for a catalog image gallery, with one optional style
 * block for each gallery part.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so JSON that omits a key still decodes.
 */
@Serializable
data class CatalogImageGalleryTransitions(
    val own: CatalogImageGalleryStyles? = null,
    val mainImage: CatalogImageGalleryStyles? = null,
    val controlButton: CatalogImageGalleryStyles? = null,
    val indicator: CatalogImageGalleryIndicatorStyles? = null,
    val activeIndicator: CatalogImageGalleryIndicatorStyles? = null,
    val seenIndicator: CatalogImageGalleryIndicatorStyles? = null,
    val progressIndicatorContainer: CatalogImageGalleryIndicatorStyles? = null,
)
