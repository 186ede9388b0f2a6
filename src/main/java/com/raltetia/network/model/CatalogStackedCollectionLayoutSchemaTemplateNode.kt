package com.raltetia.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The template node of a CatalogStackedCollection inside a layout schema. Decoded polymorphically: each
 * subclass's SerialName is the type tag matched in incoming JSON.
 */
@Serializable
sealed class CatalogStackedCollectionLayoutSchemaTemplateNode {
    @Serializable
    @SerialName("Row")
    data class Row(
        val node: RowModel<CatalogStackedCollectionTemplateNodeChildren, WhenPredicate>
    ) : CatalogStackedCollectionLayoutSchemaTemplateNode()

    @Serializable
    @SerialName("Column")
    data class Column(
        val node: ColumnModel<CatalogStackedCollectionTemplateNodeChildren, WhenPredicate>
    ) : CatalogStackedCollectionLayoutSchemaTemplateNode()
}
