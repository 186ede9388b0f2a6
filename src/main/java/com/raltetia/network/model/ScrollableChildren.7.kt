package com.raltetia.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Each SerialName is the JSON type discriminator, so renaming one breaks decoding.
 */
@Serializable
sealed class ScrollableChildren {

    @Serializable
    @SerialName("ProgressIndicator")
    data class ProgressIndicator(
        val node: ProgressIndicatorModel<WhenPredicate>
    ) : ScrollableChildren()

    @Serializable
    @SerialName("RichText")
    data class RichText(
        val node: RichTextModel<WhenPredicate>
    ) : ScrollableChildren()

    /**
     * Row holds ScrollableChildren again, so layouts nest recursively.
     */
    @Serializable
    @SerialName("Row")
    data class Row(
        val node: RowModel<ScrollableChildren, WhenPredicate>
    ) : ScrollableChildren()

}
