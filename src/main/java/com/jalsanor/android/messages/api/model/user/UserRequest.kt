/*
 * Carries the fields for creating a user and writes them, through a hand-written Gson serializer,
 * as the users resource that ApiService.register and anonymousRegister send.
 */
package com.jalsanor.android.messages.api.model.user

import androidx.annotation.Keep
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

@Keep
data class UserRequest(
    val email: String?,
    val password: String?,
    val firstName: String?,
    val role: String?,
    val platform: String?
) {

    /**
     * Builds {"data": {"type": "users", "attributes": {...}}}; null attributes are left out.
     */
    class Serializer : JsonSerializer<UserRequest> {
        /**
         * Attributes are collected first so that each null field is skipped rather than written as
         * JSON null. With every field null, attributes is an empty object, not absent.
         */
        override fun serialize(src: UserRequest, typeOfSrc: Type, context: JsonSerializationContext): JsonElement {
            val attributes = JsonObject().apply {
                src.email?.let { addProperty("email", it) }
                src.password?.let { addProperty("password", it) }
                // firstName goes under the hyphenated key first-name, the same key UserResponse
                // reads.
                src.firstName?.let { addProperty("first-name", it) }
                src.role?.let { addProperty("role", it) }
                src.platform?.let { addProperty("platform", it) }
            }
            return JsonObject().apply {
                add("data", JsonObject().apply {
                    addProperty("type", "users")
                    add("attributes", attributes)
                })
            }
        }
    }
}
