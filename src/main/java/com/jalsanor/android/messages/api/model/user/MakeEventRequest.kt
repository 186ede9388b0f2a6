/*
 * Wraps a make's id and writes it as the body ApiService.createMakeEvents posts. That body is a
 * make-events resource whose only content is a relationship to the make.
 */
package com.jalsanor.android.messages.api.model.user

import androidx.annotation.Keep
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

@Keep
data class MakeEventRequest(val makeId: String) {

    /**
     * Builds {"data": {"type": "make-events", "relationships": {"make": {"data": {"type": "makes",
     * "id": ...}}}}}.
     */
    class Serializer : JsonSerializer<MakeEventRequest> {
        /**
         * Builds the make's resource identifier first, then nests it under relationships.make. The
         * event itself carries no id or attributes, so only the make id links it.
         */
        override fun serialize(src: MakeEventRequest, typeOfSrc: Type, context: JsonSerializationContext): JsonElement {
            val make = JsonObject().apply {
                add("data", JsonObject().apply {
                    addProperty("type", "makes")
                    addProperty("id", src.makeId)
                })
            }
            return JsonObject().apply {
                add("data", JsonObject().apply {
                    addProperty("type", "make-events")
                    add("relationships", JsonObject().apply { add("make", make) })
                })
            }
        }
    }
}
