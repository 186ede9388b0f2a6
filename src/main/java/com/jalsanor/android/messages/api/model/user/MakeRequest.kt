/*
 * Carries what a make call needs: a template short name, an optional message, heads cast into
 * roles, and optional uploaded thumbnails. The Serializer turns it into a JSON:API body whose
 * "data" has type "makes", the thumbnails as attributes, and relationships to the template and to
 * a list of castings. The template is referenced only by type "templates" and the shortName as its
 * id. When a message is given, it sits at the root beside "data" rather than inside it. Each
 * writer fills the object its caller passes in, and the caller attaches the filled object
 * afterwards.
 */
package com.jalsanor.android.messages.api.model.user

import androidx.annotation.Keep
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.jalsanor.android.messages.api.model.upload.FileUploadResult
import com.jalsanor.android.messages.data.domain.Head
import java.lang.reflect.Type

/**
 * The request payload for a make call.
 */
@Keep
data class MakeRequest(
    val shortName: String,
    val message: String?,
    val castings: Map<Int, Head>?,
    val thumb: FileUploadResult?,
    val shareThumb: FileUploadResult?
) {
    class Serializer : JsonSerializer<MakeRequest> {

        private fun writeBody(request: MakeRequest, json: JsonObject) {
            json.addProperty("type", "makes")

            val attributes = JsonObject()
            writeThumbs(request, attributes)
            json.add("attributes", attributes)

            val relationships = JsonObject()
            writeRelationships(request, relationships)
            json.add("relationships", relationships)
        }

        /**
         * Each thumbnail is added only when non-null, converted by its own toJsonObject; with both
         * thumbnails null, the attributes object is still sent, just empty.
         */
        private fun writeThumbs(request: MakeRequest, json: JsonObject) {
            request.thumb?.run {
                json.add("thumb", toJsonObject())
            }
            request.shareThumb?.run {
                json.add("share-thumb", toJsonObject())
            }
        }

        private fun writeRelationships(request: MakeRequest, json: JsonObject) {
            val template = JsonObject()
            writeTemplate(request, template)
            json.add("template", template)

            // The castings relationship is always written; a null castings map yields a data array
            // that is empty.
            val castings = JsonObject()
            writeCastings(request, castings)
            json.add("castings", castings)
        }

        private fun writeTemplate(request: MakeRequest, json: JsonObject) {
            val data = JsonObject()
            writeTemplateData(request, data)
            json.add("data", data)
        }

        private fun writeTemplateData(request: MakeRequest, json: JsonObject) {
            json.addProperty("type", "templates")
            json.addProperty("id", request.shortName)
        }

        private fun writeCastings(request: MakeRequest, json: JsonObject) {
            val array = JsonArray()
            addCastingEntries(request, array)
            json.add("data", array)
        }

        private fun addCastingEntries(request: MakeRequest, array: JsonArray) {
            if (request.castings != null) {
                // Entries go out in the map's iteration order: each key is a role index and its
                // value is the head cast in that role.
                for (index in request.castings) {
                    val roleIndex = index.key
                    val head = index.value

                    val casting = JsonObject()
                    writeCasting(head, roleIndex, casting)
                    array.add(casting)
                }
            }
        }

        private fun writeCasting(head: Head, roleIndex: Int, json: JsonObject) {
            json.addProperty("type", "castings")

            val attributes = JsonObject()
            writeCastingAttributes(head, roleIndex, attributes)
            json.add("attributes", attributes)
        }

        private fun writeCastingAttributes(head: Head, roleIndex: Int, json: JsonObject) {
            json.addProperty("head-id", head.remoteId)
            // The rank is one-based and sent as a string, so role index 0 becomes "1" and index 2
            // becomes "3".
            json.addProperty("role-rank", (roleIndex + 1).toString())
        }

        override fun serialize(src: MakeRequest, typeOfSrc: Type, context: JsonSerializationContext
        ): JsonElement {
            val result = JsonObject()
            // The message is placed on the root object next to data and is left out when it is
            // null.
            src.message?.let { result.addProperty("message", it) }
            val data = JsonObject()
            writeBody(src, data)
            result.add("data", data)
            return result
        }
    }
}
