/*
 * Represents a serialized template node as either a row or a column, each wrapping its layout
 * model with the same child and predicate types.
 */
package com.raltetia.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
sealed class CatalogCombinedCollectionTemplateNode {
    /**
     * The serial name identifies this subclass in polymorphic encoding and decoding.
     */
    @Serializable
    @SerialName("Row")
    data class Row(
        val node: RowModel<CatalogCombinedCollectionTemplateNodeChildren, LayoutVariantWhenPredicate>
    ) : CatalogCombinedCollectionTemplateNode()

    @Serializable
    @SerialName("Column")
    data class Column(
        val node: ColumnModel<CatalogCombinedCollectionTemplateNodeChildren, LayoutVariantWhenPredicate>
    ) : CatalogCombinedCollectionTemplateNode()
}
