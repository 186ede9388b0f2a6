/*
 * Builds the body that attaches a jaw SVG to a head. The top resource has type "heads" and carries
 * the head's id, and the jaw goes inside it as a nested relationship resource rather than as an
 * attribute. serialize starts a chain of writers, and each one fills the object it is passed
 * before its caller attaches it. The output is
 * {"data":{"type":"heads","id":…,"relationships":{"jaw":{"data":{"type":"jaws","attributes":{"svg":…}}}}}}.
 */
package com.jalsanor.android.messages.api.model.user

import androidx.annotation.Keep
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.jalsanor.android.messages.data.domain.Head
import java.lang.reflect.Type

/**
 * The request payload for making a new jaw.
 */
@Keep
data class JawRequest(val headId: String?, val jawSvg: String) {
    /**
     * Takes the id and the jaw SVG straight from a domain Head; headId is nullable, and a null
     * headId is handled by the serializer.
     */
    constructor(head: Head) : this(head.remoteId, head.jaw.svg)

    /**
     * The custom serializer that serializes the JawRequest data structure to JSON format.
     */
    class Serializer : JsonSerializer<JawRequest> {

        private fun writeData(jaw: JawRequest, json: JsonObject) {
            json.addProperty("type", "heads")
            // The id is written only when it is non-null, so a head without a remote id is sent
            // with no id key at all.
            jaw.headId?.let { json.addProperty("id", it) }

            val relationships = JsonObject()
            writeRelationships(jaw, relationships)
            json.add("relationships", relationships)
        }

        private fun writeRelationships(jaw: JawRequest, json: JsonObject) {
            val jawPart = JsonObject()
            writeJaw(jaw, jawPart)
            json.add("jaw", jawPart)
        }

        private fun writeJaw(jaw: JawRequest, json: JsonObject) {
            val data = JsonObject()
            writeJawData(jaw, data)
            json.add("data", data)
        }

        // The nested jaw resource gets a type and attributes but no id.
        private fun writeJawData(jaw: JawRequest, json: JsonObject) {
            json.addProperty("type", "jaws")

            val attributes = JsonObject()
            writeJawAttributes(jaw, attributes)
            json.add("attributes", attributes)
        }

        private fun writeJawAttributes(jaw: JawRequest, json: JsonObject) {
            json.addProperty("svg", jaw.jawSvg)
        }

        override fun serialize(
            src: JawRequest,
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
