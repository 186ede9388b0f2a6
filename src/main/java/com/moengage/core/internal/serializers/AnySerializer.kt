/*
 * Converts any value to JSON and back, but only through the Json format: serialize casts the
 * encoder to JsonEncoder and deserialize casts the decoder to JsonDecoder, so any other format
 * throws ClassCastException. The round trip is not exact; for example, an Int comes back as a
 * Long.
 */
package com.moengage.core.internal.serializers

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonEncoder
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.doubleOrNull
import kotlinx.serialization.json.longOrNull

/**
 * Writes an attribute value (text, number, flag or an array of them) or a JSON element as JSON,
 * and reads it back as a String, Long, Double, Boolean, List or JsonObject.
 */
internal object AnySerializer : KSerializer<Any> {

    /**
     * Uses JsonElement's descriptor because every value travels as one JSON element.
     */
    override val descriptor: SerialDescriptor = JsonElement.serializer().descriptor

    override fun serialize(encoder: Encoder, value: Any) {
        (encoder as JsonEncoder).encodeJsonElement(toJson(value))
    }

    override fun deserialize(decoder: Decoder): Any = fromJson((decoder as JsonDecoder).decodeJsonElement())

    /**
     * The order of the branches matters: JsonArray is a List, so JsonElement must be checked
     * before Collection, or it would be rebuilt. Primitive arrays are not Array<*>, so they need
     * their own branches. Anything else, a Map included, becomes its toString text.
     */
    private fun toJson(value: Any?): JsonElement = when (value) {
        is JsonElement -> value
        is Number -> JsonPrimitive(value)
        is Boolean -> JsonPrimitive(value)
        is Array<*> -> JsonArray(value.map { toJson(it) })
        is Collection<*> -> JsonArray(value.map { toJson(it) })
        is IntArray -> JsonArray(value.map { JsonPrimitive(it) })
        is LongArray -> JsonArray(value.map { JsonPrimitive(it) })
        is ShortArray -> JsonArray(value.map { JsonPrimitive(it) })
        is FloatArray -> JsonArray(value.map { JsonPrimitive(it) })
        is DoubleArray -> JsonArray(value.map { JsonPrimitive(it) })
        else -> JsonPrimitive(value.toString())
    }

    private fun fromJson(element: JsonElement): Any = when {
        element is JsonArray -> element.map { fromJson(it) }
        element is JsonObject -> element
        // Quoted strings stay strings even when they look numeric, so "5" returns "5", not 5.
        element is JsonPrimitive && element.isString -> element.content
        // Tries boolean, then long, then double: 7 gives 7L and 2.5 gives 2.5. JsonNull fails all
        // three and returns its content, the text null.
        element is JsonPrimitive -> element.booleanOrNull ?: element.longOrNull ?: element.doubleOrNull ?: element.content
        else -> element.toString()
    }
}
