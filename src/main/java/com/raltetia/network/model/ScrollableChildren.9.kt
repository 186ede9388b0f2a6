package com.raltetia.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

// Children that may be placed inside a scrollable container, one variant per node type.
@Serializable
sealed class ScrollableChildren {
    /**
     * Each SerialName is the JSON type tag, so renaming one breaks decoding. This trigger accepts
     * only non-interactable children.
     */
    @Serializable
    @SerialName("ToggleButtonStateTrigger")
    data class ToggleButtonStateTrigger(val node: ToggleButtonStateTriggerModel<NonInteractableChildren, WhenPredicate>) : ScrollableChildren()

    /**
     * Branches recurse into ScrollableChildren, so When and ZStack nodes can nest to any depth.
     */
    @Serializable
    @SerialName("When")
    data class When(val node: WhenModel<ScrollableChildren, WhenPredicate>) : ScrollableChildren()

    @Serializable
    @SerialName("ZStack")
    data class ZStack(val node: ZStackModel<ScrollableChildren, WhenPredicate>) : ScrollableChildren()

}
