package com.raltetia.roktsdk

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull

/**
 * Parses a JSON object into a string map, keeping the string content of every non-null primitive
 * value. Returns an empty map on null, blank, malformed or non-object input.
 */
internal fun parseProviderData(raw: String?): Map<String, String> =
    if (raw.isNullOrBlank()) {
        // Null or blank input returns early without calling the parser.
        mapOf()
    } else {
        // runCatching catches parse errors and mapCatching catches mapping errors, so any failure
        // ends as an empty map.
        runCatching { Json.parseToJsonElement(raw) }
            .mapCatching { element ->
                (element as? JsonObject)
                    ?.mapNotNull { (key, value) ->
                        val stringValue = (value as? JsonPrimitive)?.let {
                            // JsonNull is a JsonPrimitive whose contentOrNull is null, so null
                            // values are dropped. Example: {"a":"x","b":3,"c":null,"d":{}} gives
                            // {a=x, b=3}.
                            if (it.isString) it.content else it.contentOrNull
                        }
                        stringValue?.let { key to it }
                    }
                    ?.toMap()
                    ?: mapOf()
            }.getOrDefault(mapOf())
    }
