package com.raltetia.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Each SerialName is the JSON type discriminator; renaming one stops matching payloads from
 * decoding.
 */
@Serializable
public sealed class LayoutVariantChildren {
    @Serializable
    @SerialName("When")
    public data class When(
        val node: WhenModel<LayoutVariantChildren, LayoutVariantWhenPredicate>
    ) : LayoutVariantChildren()

    @Serializable
    @SerialName("ZStack")
    public data class ZStack(
        val node: ZStackModel<LayoutVariantChildren, LayoutVariantWhenPredicate>
    ) : LayoutVariantChildren()

    /**
     * Unlike the other cases, its children use LayoutVariantNonInteractableChildren rather than
     * LayoutVariantChildren.
     */
    @Serializable
    @SerialName("ToggleButtonStateTrigger")
    public data class ToggleButtonStateTrigger(
        val node: ToggleButtonStateTriggerModel<LayoutVariantNonInteractableChildren, LayoutVariantWhenPredicate>
    ) : LayoutVariantChildren()
}
