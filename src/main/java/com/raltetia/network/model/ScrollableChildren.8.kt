package com.raltetia.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

// Scrollable container children; each subtype wraps a single node.
@Serializable
sealed class ScrollableChildren {

    /**
     * Each SerialName is the type discriminator expected in the payload, so changing one breaks
     * decoding.
     */
    @Serializable
    @SerialName("StaticIcon")
    data class StaticIcon(val node: StaticIconModel<WhenPredicate>) : ScrollableChildren()

    @Serializable
    @SerialName("StaticImage")
    data class StaticImage(val node: StaticImageModel<WhenPredicate>) : ScrollableChildren()

    /**
     * Link content is limited to NonInteractableChildren subtypes.
     */
    @Serializable
    @SerialName("StaticLink")
    data class StaticLink(
        val node: StaticLinkModel<NonInteractableChildren, WhenPredicate>
    ) : ScrollableChildren()
}
