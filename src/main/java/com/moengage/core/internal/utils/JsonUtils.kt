package com.moengage.core.internal.utils

import com.moengage.core.internal.serializers.AnySerializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonBuilder
import kotlinx.serialization.modules.SerializersModule

/**
 * Default Json serializer used across SDK for reading and writing SDK related kotlin
 * serializable classes.
 */
internal val defaultJsonSerializer: Json =
    createJsonSerializer {
        // Strict parsing for data written by the SDK. Unknown keys are skipped, so extra fields do
        // not fail decoding.
        isLenient = false
        useAlternativeNames = false
        explicitNulls = false
        ignoreUnknownKeys = true
        // Fields typed Any (batch data points, sources) go through AnySerializer.
        serializersModule = SerializersModule { contextual(Any::class, AnySerializer) }
    }

/**
 * JSON serializer used to process data payloads received from user.
 */
internal val payloadParserJsonSerializer: Json =
    createJsonSerializer {
        // Lenient, because payloads from users may contain unquoted keys or values.
        isLenient = true
        useAlternativeNames = false
        explicitNulls = false
        ignoreUnknownKeys = true
    }

private val sdkJsonInitializer =
    createJsonSerializer {
        ignoreUnknownKeys = true
        prettyPrint = true
        isLenient = true
        encodeDefaults = true
    }

/**
 * The lambda is crossinline because it is called inside the Json builder lambda, not directly in
 * this function.
 */
private inline fun createJsonSerializer(crossinline builder: JsonBuilder.() -> Unit) =
    Json { builder() }
