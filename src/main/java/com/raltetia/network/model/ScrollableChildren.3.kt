package com.raltetia.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

// Catalog children that can be placed in a scrollable container, each wrapping one node model.
@Serializable
sealed class ScrollableChildren {

    /**
     * Each SerialName is the polymorphic discriminator value read from the payload; changing it
     * stops matching nodes from decoding into this subclass.
     */
    @Serializable
    @SerialName("CatalogStackedCollection")
    data class CatalogStackedCollection(val node: CatalogStackedCollectionModel<CatalogStackedCollectionTemplateNode, LayoutVariantWhenPredicate>) : ScrollableChildren()

    @Serializable
    @SerialName("CatalogImageGallery")
    data class CatalogImageGallery(val node: CatalogImageGalleryModel<LayoutVariantWhenPredicate>) : ScrollableChildren()

    /**
     * Children of this button are limited to non-interactable variants.
     */
    @Serializable
    @SerialName("CatalogResponseButton")
    data class CatalogResponseButton(val node: CatalogResponseButtonModel<LayoutVariantNonInteractableChildren, LayoutVariantWhenPredicate>) : ScrollableChildren()
}
