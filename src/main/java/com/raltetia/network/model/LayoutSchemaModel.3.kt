package com.raltetia.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Each SerialName is the value stored in the serialized data to pick the subtype, so renaming one
 * breaks decoding of existing payloads.
 */
@Serializable
sealed class LayoutSchemaModel {

    @Serializable
    @SerialName("CatalogImageGallery")
    data class CatalogImageGallery(val node: CatalogImageGalleryModel<WhenPredicate>) : LayoutSchemaModel()

    @Serializable
    @SerialName("CatalogDropdown")
    data class CatalogDropdown(val node: CatalogDropdownModel<WhenPredicate>) : LayoutSchemaModel()

    /**
     * Its node can hold child LayoutSchemaModel nodes.
     */
    @Serializable
    @SerialName("CatalogDevicePayButton")
    data class CatalogDevicePayButton(val node: CatalogDevicePayButtonModel<LayoutSchemaModel, WhenPredicate>) :
        LayoutSchemaModel()
}
