/*
 * Builds the JSON:API-style body for creating a head from an uploaded file's key. serialize
 * creates the root and a "data" object, then writeData, writeAttributes and writeAsset each fill
 * the object they are handed before the caller attaches it. The result is
 * {"data":{"type":"heads","attributes":{"asset":{"head_key":<s3Key>}}}}.
 */
package com.jalsanor.android.messages.api.model.user

import androidx.annotation.Keep
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

/**
 * The request payload for making a new head.
 */
@Keep
data class HeadRequest(val asset: FileAsset) {

    /**
     * Wraps only the storage key; the serializer sends it under the name head_key, not s3Key.
     */
    @Keep
    data class FileAsset(val s3Key: String)

    /**
     * The custom serializer that serializes the HeadRequest data structure to JSON format.
     */
    class Serializer : JsonSerializer<HeadRequest> {

        private fun writeData(head: HeadRequest, json: JsonObject) {
            json.addProperty("type", "heads")

            val attributes = JsonObject()
            writeAttributes(head, attributes)
            json.add("attributes", attributes)
        }

        private fun writeAttributes(head: HeadRequest, json: JsonObject) {
            val asset = JsonObject()
            writeAsset(head, asset)
            json.add("asset", asset)
        }

        private fun writeAsset(head: HeadRequest, json: JsonObject) {
            // The key is the only value the request carries; the rest of the body is fixed text.
            json.addProperty("head_key", head.asset.s3Key)
        }

        override fun serialize(
            src: HeadRequest,
            typeOfSrc: Type,
            context: JsonSerializationContext
        ): JsonElement {
            val result = JsonObject()
            val data = JsonObject()
            writeData(src, data)
            result.add("data", data)
            return result
        }
    }
}
