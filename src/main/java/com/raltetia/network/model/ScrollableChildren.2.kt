package com.raltetia.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The payload's type discriminator selects the subclass, and each subclass wraps one node.
 */
@Serializable
sealed class ScrollableChildren {

    /**
     * The SerialName string is the wire value, so changing it breaks decoding; renaming the class
     * does not.
     */
    @Serializable
    @SerialName("CatalogCombinedCollection")
    data class CatalogCombinedCollection(
        val node: CatalogCombinedCollectionModel<
            CatalogCombinedCollectionTemplateNode,
            LayoutVariantWhenPredicate,
            >,
    ) : ScrollableChildren()

    @Serializable
    @SerialName("CatalogDevicePayButton")
    data class CatalogDevicePayButton(
        val node: CatalogDevicePayButtonModel<
            LayoutVariantNonInteractableChildren,
            LayoutVariantWhenPredicate,
            >,
    ) : ScrollableChildren()

    @Serializable
    @SerialName("CatalogDropdown")
    data class CatalogDropdown(
        val node: CatalogDropdownModel<LayoutVariantWhenPredicate>,
    ) : ScrollableChildren()

}
