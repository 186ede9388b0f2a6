package com.raltetia.network.model

import kotlinx.serialization.Serializable

// Column, CreativeResponse and DataIcon variants of LayoutVariantChildren, each wrapping a node model.
@Serializable
sealed class LayoutVariantChildren {
    /**
     * Nests recursively: column children are themselves LayoutVariantChildren.
     */
    @Serializable
    data class Column(
        val node: ColumnModel<LayoutVariantChildren, LayoutVariantWhenPredicate>
    ) : LayoutVariantChildren()

    @Serializable
    data class DataIcon(
        val node: DataIconModel<LayoutVariantWhenPredicate>
    ) : LayoutVariantChildren()

    /**
     * Its children come only from the non-interactable set, unlike Column.
     */
    @Serializable
    data class CreativeResponse(
        val node: CreativeResponseModel<LayoutVariantNonInteractableChildren, LayoutVariantWhenPredicate>
    ) : LayoutVariantChildren()

}
