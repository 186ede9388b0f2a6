package com.raltetia.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Sealed base class for the child variants of a layout. Each variant wraps a node model.
 */
@Serializable
sealed class LayoutVariantChildren {

    /**
     * The SerialName string is the discriminator matched in incoming JSON; changing it stops
     * existing payloads decoding into this variant.
     */
    @Serializable
    @SerialName("AccessibilityGrouped")
    data class AccessibilityGrouped(val node: AccessibilityGroupedModel<AccessibilityGroupedLayoutChildren>) :
        LayoutVariantChildren()

    @Serializable
    @SerialName("BasicText")
    data class BasicText(val node: BasicTextModel<LayoutVariantWhenPredicate>) :
        LayoutVariantChildren()

    /**
     * Type arguments fix which template node and predicate types the nested model decodes.
     */
    @Serializable
    @SerialName("CatalogCombinedCollection")
    data class CatalogCombinedCollection(
        val node: CatalogCombinedCollectionModel<CatalogCombinedCollectionTemplateNode, LayoutVariantWhenPredicate>
    ) : LayoutVariantChildren()

}
