package com.raltetia.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

// Layout schema nodes; each subclass wraps a single node model.
@Serializable
public sealed class LayoutSchemaModel {
    /**
     * SerialName is the serialized type discriminator; renaming it breaks decoding of payloads
     * that carry this name.
     */
    @Serializable
    @SerialName("ToggleButtonStateTrigger")
    public data class ToggleButtonStateTrigger(
        val node: ToggleButtonStateTriggerModel<LayoutSchemaModel, WhenPredicate>
    ) : LayoutSchemaModel()

    /**
     * Child nodes are LayoutSchemaModel again, so layout trees nest recursively.
     */
    @Serializable
    @SerialName("When")
    public data class When(
        val node: WhenModel<LayoutSchemaModel, WhenPredicate>
    ) : LayoutSchemaModel()

    @Serializable
    @SerialName("ZStack")
    public data class ZStack(
        val node: ZStackModel<LayoutSchemaModel, WhenPredicate>
    ) : LayoutSchemaModel()
}
