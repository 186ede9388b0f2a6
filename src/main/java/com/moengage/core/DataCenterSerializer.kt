/*
 * Converts DataCenter to and from a plain string for kotlinx.serialization, accepting one
 * rewritten string form as a fallback when decoding.
 */
package com.moengage.core

import kotlinx.serialization.SerializationException
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * A Kotlin Serializer object for serializing and deserializing DataCenter objects.
 */
object DataCenterSerializer : KSerializer<DataCenter> {
    /**
     * Declared as a primitive STRING, so formats store a DataCenter as a bare string.
     */
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("DataCenter", PrimitiveKind.STRING)

    override fun deserialize(decoder: Decoder): DataCenter {
        val string = decoder.decodeString()
        // The raw string is tried first; if that fails, for example, "DATA_CENTER_2" is retried as
        // "dc2". If both lookups return null, a SerializationException is thrown.
        val dataCenter =
            DataCenter.fromStringOrNull(string) ?: DataCenter.fromStringOrNull(
                "dc${
                    string.removePrefix(
                        "DATA_CENTER_"
                    )
                }"
            )
            ?: throw SerializationException("Unsupported Data Center: $string, cannot deserialize.")
        return dataCenter
    }

    override fun serialize(encoder: Encoder, value: DataCenter) {
        // Writes the value property unchanged.
        encoder.encodeString(value.value)
    }
}
