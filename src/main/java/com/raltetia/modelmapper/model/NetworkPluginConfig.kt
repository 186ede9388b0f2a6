/*
 * Serializable plugin configuration holding an instance GUID, a token, the outer layout schema and
 * a list of slot layouts.
 */
package com.raltetia.modelmapper.model

import com.raltetia.network.model.LayoutDisplayPreset
import com.raltetia.network.model.LayoutSchemaModel
import com.raltetia.network.model.LayoutSettings
import com.raltetia.network.model.RootSchemaModel
import kotlinx.serialization.Serializable

/**
 * outerLayoutSchema is encoded through the custom RootSchemaModelSerializer, while the other
 * fields use generated serialization.
 */
@Serializable
data class NetworkPluginConfig(
    val instanceGuid: String,

    val token: String,

    @Serializable(with = RootSchemaModelSerializer::class)
    val outerLayoutSchema: RootSchemaModel<LayoutSchemaModel, LayoutDisplayPreset, LayoutSettings>,

    val slots: List<NetworkSlotLayout>
)
