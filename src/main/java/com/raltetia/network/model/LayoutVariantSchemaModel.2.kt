package com.raltetia.network.model

import kotlinx.serialization.Serializable

// Catalog node variants (device pay button, dropdown and image gallery), each holding one node.
@Serializable
public sealed class LayoutVariantSchemaModel {

    @Serializable
    public data class CatalogDevicePayButton(
        val node: CatalogDevicePayButtonModel<LayoutVariantNonInteractableChildren, LayoutVariantWhenPredicate>,
    ) : LayoutVariantSchemaModel()

    @Serializable
    public data class CatalogDropdown(
        val node: CatalogDropdownModel<LayoutVariantWhenPredicate>,
    ) : LayoutVariantSchemaModel()

    @Serializable
    public data class CatalogImageGallery(
        val node: CatalogImageGalleryModel<LayoutVariantWhenPredicate>,
    ) : LayoutVariantSchemaModel()

}
