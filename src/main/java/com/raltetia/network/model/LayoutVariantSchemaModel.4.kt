package com.raltetia.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

// Layout node variants, each wrapping a serializable node model.
@Serializable
sealed class LayoutVariantSchemaModel {
    /**
     * Each SerialName string is the discriminator value matched when decoding, so renaming one
     * breaks existing payloads.
     */
    @Serializable
    @SerialName("Column")
    data class Column(
        val node: ColumnModel<LayoutVariantChildren, LayoutVariantWhenPredicate>
    ) : LayoutVariantSchemaModel()

    /**
     * Children here are limited to non-interactable variants, unlike Column.
     */
    @Serializable
    @SerialName("CreativeResponse")
    data class CreativeResponse(
        val node: CreativeResponseModel<LayoutVariantNonInteractableChildren, LayoutVariantWhenPredicate>
    ) : LayoutVariantSchemaModel()

    @Serializable
    @SerialName("DataIcon")
    data class DataIcon(
        val node: DataIconModel<LayoutVariantWhenPredicate>
    ) : LayoutVariantSchemaModel()
}
