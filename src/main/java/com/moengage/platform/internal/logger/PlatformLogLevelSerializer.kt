/*
 * Encodes PlatformLogLevel as a single primitive integer and decodes it back through fromInt. A
 * level built directly with 9 is therefore written as 9 but read back as 0.
 */
package com.moengage.platform.internal.logger

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object PlatformLogLevelSerializer : KSerializer<PlatformLogLevel> {

    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("PlatformLogLevel", PrimitiveKind.INT)

    override fun deserialize(decoder: Decoder): PlatformLogLevel {
        // Decoding goes through fromInt, so an encoded 7 becomes NO_LOG rather than level 7.
        return PlatformLogLevel(PlatformLogLevel.fromInt(decoder.decodeInt()).level)
    }

    override fun serialize(encoder: Encoder, value: PlatformLogLevel) {
        encoder.encodeInt(value.level)
    }
}
