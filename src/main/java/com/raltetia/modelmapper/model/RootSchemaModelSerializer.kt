/*
 * Reads a root layout schema that arrives as JSON text inside a string field. deserialize reads
 * the field as a plain string, then parses that text a second time into a RootSchemaModel.
 * serialize does the reverse: it encodes the model to JSON text and writes it as a string.
 */
package com.raltetia.modelmapper.model

import com.raltetia.network.model.LayoutDisplayPreset
import com.raltetia.network.model.LayoutSchemaModel
import com.raltetia.network.model.LayoutSettings
import com.raltetia.network.model.RootSchemaModel
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.Json

/**
 * The outer layout schema arrives as JSON text inside a string, decoded in a second pass.
 */
internal object RootSchemaModelSerializer :
    KSerializer<RootSchemaModel<LayoutSchemaModel, LayoutDisplayPreset, LayoutSettings>> {
    /**
     * Ignoring unknown keys lets the inner schema carry fields the models do not declare.
     * Malformed JSON text still throws.
     */
    private val json = Json { ignoreUnknownKeys = true }
    private val strategy = RootSchemaModel.serializer(
        LayoutSchemaModel.serializer(),
        LayoutDisplayPreset.serializer(),
        LayoutSettings.serializer(),
    )

    /**
     * Declared as a primitive string so that the outer format reads and writes this field as a
     * string value.
     */
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("NetworkRootSchema", PrimitiveKind.STRING)

    override fun deserialize(decoder: Decoder): RootSchemaModel<LayoutSchemaModel, LayoutDisplayPreset, LayoutSettings> =
        json.decodeFromString(strategy, decoder.decodeString())

    override fun serialize(encoder: Encoder, value: RootSchemaModel<LayoutSchemaModel, LayoutDisplayPreset, LayoutSettings>) {
        encoder.encodeString(json.encodeToString(strategy, value))
    }
}
