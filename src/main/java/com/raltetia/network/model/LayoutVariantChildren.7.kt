package com.raltetia.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

// Layout variant children, each variant wrapping a single node.
@Serializable
public sealed class LayoutVariantChildren {
    /**
     * Each SerialName string is the type discriminator in serialized payloads, so renaming one
     * breaks decoding of existing data.
     */
    @Serializable
    @SerialName("StaticIcon")
    public data class StaticIcon(val node: StaticIconModel<LayoutVariantWhenPredicate>) : LayoutVariantChildren()

    @Serializable
    @SerialName("StaticImage")
    public data class StaticImage(val node: StaticImageModel<LayoutVariantWhenPredicate>) : LayoutVariantChildren()

    /**
     * Link children use LayoutVariantNonInteractableChildren instead of this class.
     */
    @Serializable
    @SerialName("StaticLink")
    public data class StaticLink(
        val node: StaticLinkModel<
            LayoutVariantNonInteractableChildren,
            LayoutVariantWhenPredicate,
        >,
    ) : LayoutVariantChildren()

    public companion object
}
