/*
 * Reads and writes a layout schema carried as a JSON string inside another JSON value, parsing
 * that string into a LayoutSchemaModel and turning the model back into text.
 */
package com.raltetia.modelmapper.model

import com.raltetia.network.model.LayoutSchemaModel
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.Json

internal object NetworkLayoutSchemaSerializer : KSerializer<LayoutSchemaModel> {
    /**
     * Declared as a primitive string so the outer format treats the whole schema as one quoted
     * value.
     */
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("NetworkLayoutRootSchema", PrimitiveKind.STRING)

    /**
     * Unknown keys in the inner text are skipped instead of failing the parse.
     */
    override fun deserialize(decoder: Decoder): LayoutSchemaModel =
        decoder.decodeString().let { layoutSchemaAsString ->
            Json { ignoreUnknownKeys = true }
                .decodeFromString<LayoutSchemaModel>(LayoutSchemaModel.serializer(), layoutSchemaAsString)
        }

    override fun serialize(encoder: Encoder, value: LayoutSchemaModel) {
        encoder.encodeString(
            value = Json { ignoreUnknownKeys = true }
                .encodeToString(serializer = LayoutSchemaModel.serializer(), value = value)
        )
    }
}
