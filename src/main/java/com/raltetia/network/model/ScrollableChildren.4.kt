package com.raltetia.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Each SerialName below is the JSON type tag, so renaming one stops existing payloads decoding.
 */
@Serializable
sealed class ScrollableChildren {
    /**
     * Only Column nests ScrollableChildren recursively.
     */
    @SerialName("Column")
    @Serializable
    data class Column(val node: ColumnModel<ScrollableChildren, WhenPredicate>) : ScrollableChildren()

    @SerialName("CloseButton")
    @Serializable
    data class CloseButton(val node: CloseButtonModel<OuterLayoutNonInteractableChildren, WhenPredicate>) : ScrollableChildren()

    @SerialName("CreativeResponse")
    @Serializable
    data class CreativeResponse(val node: CreativeResponseModel<LayoutVariantNonInteractableChildren, WhenPredicate>) : ScrollableChildren()
}
