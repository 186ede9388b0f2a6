/*
 * Models a layout node that is either a column or a row, each wrapping a generic model typed by
 * its children and its when-predicate, decoded polymorphically by kotlinx.serialization.
 */
package com.raltetia.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
sealed class CatalogStackedCollectionTemplateNode {
    /**
     * "Column" is the wire discriminator value, and renaming it breaks decoding of existing
     * payloads.
     */
    @Serializable
    @SerialName("Column")
    data class Column(
        val node: ColumnModel<CatalogStackedCollectionTemplateNodeChildren, LayoutVariantWhenPredicate>
    ) : CatalogStackedCollectionTemplateNode()
    /**
     * "Row" is the wire discriminator value for this variant.
     */
    @Serializable
    @SerialName("Row")
    data class Row(
        val node: RowModel<CatalogStackedCollectionTemplateNodeChildren, LayoutVariantWhenPredicate>
    ) : CatalogStackedCollectionTemplateNode()
}
