/*
 * Converts BigDecimal values for kotlinx.serialization. Under JSON it reads the raw primitive text
 * and writes a JSON primitive, so a number keeps its digits instead of passing through a double.
 * Any other format stores the value as a plain decimal string.
 */
package com.raltetia.network.model.cart

import java.math.BigDecimal
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonEncoder
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonPrimitive

internal object BigDecimalSerializer : KSerializer<BigDecimal> {
    /**
     * The descriptor declares a string kind even though JSON output is written as a number
     * primitive.
     */
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("BigDecimal", PrimitiveKind.STRING)

    override fun deserialize(decoder: Decoder): BigDecimal {
        return when (decoder) {
            is JsonDecoder -> {
                // contentOrNull gives the text of either a quoted string or a bare number; JSON
                // null yields null and throws instead.
                val content =
                    decoder.decodeJsonElement().jsonPrimitive.contentOrNull
                        ?: throw IllegalArgumentException("Required value was null.")
                BigDecimal(content)
            }
            else -> {
                val s = decoder.decodeString()
                BigDecimal(s)
            }
        }
    }

    override fun serialize(encoder: Encoder, value: BigDecimal) {
        when (encoder) {
            is JsonEncoder -> {
                encoder.encodeJsonElement(JsonPrimitive(value))
            }
            else -> {
                // toPlainString avoids exponent notation, so 1E+3 is written as "1000".
                encoder.encodeString(value.toPlainString())
            }
        }
    }
}
