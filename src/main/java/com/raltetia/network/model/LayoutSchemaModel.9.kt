package com.raltetia.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Each subclass is picked by its SerialName when decoding, so renaming one breaks existing
 * payloads.
 */
@Serializable
sealed class LayoutSchemaModel {
    @Serializable
    @SerialName("SlideStateTrigger")
    data class SlideStateTrigger(val node: SlideStateTriggerModel<WhenPredicate>) : LayoutSchemaModel()
    /**
     * Children are LayoutSchemaModel again, allowing nested layouts.
     */
    @Serializable
    @SerialName("ScrollableColumn")
    data class ScrollableColumn(val node: ScrollableColumnModel<LayoutSchemaModel, WhenPredicate>) : LayoutSchemaModel()
    @Serializable
    @SerialName("ScrollableRow")
    data class ScrollableRow(val node: ScrollableRowModel<LayoutSchemaModel, WhenPredicate>) : LayoutSchemaModel()
}
