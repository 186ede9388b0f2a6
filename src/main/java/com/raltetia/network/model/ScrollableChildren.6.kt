package com.raltetia.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

// Sealed set of children that a scrollable layout can hold; each subclass wraps its node model
// and is serialized under its bare class name.
@Serializable
sealed class ScrollableChildren {

    companion object

    /**
     * Each SerialName is the type value expected in the JSON, so the Kotlin class can be renamed,
     * but changing this string breaks decoding.
     */
    @Serializable
    @SerialName("ProgressControl")
    data class ProgressControl(val node: ProgressControlModel<OuterLayoutNonInteractableChildren, WhenPredicate>) : ScrollableChildren()

    @Serializable
    @SerialName("OneByOneDistribution")
    data class OneByOneDistribution(val node: OneByOneDistributionModel<WhenPredicate>) : ScrollableChildren()

    @Serializable
    @SerialName("GroupedDistribution")
    data class GroupedDistribution(val node: GroupedDistributionModel<WhenPredicate>) : ScrollableChildren()

}
