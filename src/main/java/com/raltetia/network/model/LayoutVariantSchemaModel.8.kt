package com.raltetia.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Layout variant node types, each wrapping a node model.
 */
@Serializable
internal sealed class LayoutVariantSchemaModel {
    /**
     * Children are limited to non-interactable nodes, unlike When and ZStack, which accept any
     * layout variant children.
     */
    @Serializable
    @SerialName("ToggleButtonStateTrigger")
    internal data class ToggleButtonStateTrigger(
        val node: ToggleButtonStateTriggerModel<
            LayoutVariantNonInteractableChildren,
            LayoutVariantWhenPredicate>,
    ) : LayoutVariantSchemaModel()

    /**
     * Each SerialName is the discriminator a payload carries to select its variant; renaming one
     * stops existing payloads from decoding.
     */
    @Serializable
    @SerialName("When")
    internal data class When(
        val node: WhenModel<
            LayoutVariantChildren,
            LayoutVariantWhenPredicate>,
    ) : LayoutVariantSchemaModel()

    @Serializable
    @SerialName("ZStack")
    internal data class ZStack(
        val node: ZStackModel<
            LayoutVariantChildren,
            LayoutVariantWhenPredicate>,
    ) : LayoutVariantSchemaModel()
}
