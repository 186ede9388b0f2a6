/*
 * Holds the e-mail for a password reset and writes it, through a hand-written Gson serializer, as
 * the forgot-password resource body that ApiService.postResetPassword sends.
 */
package com.jalsanor.android.messages.api.model.user

import androidx.annotation.Keep
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

@Keep
data class ForgotPasswordRequest(val email: String) {

    /**
     * Builds {"data": {"type": "forgot-password", "attributes": {"email": ...}}}.
     */
    class Serializer : JsonSerializer<ForgotPasswordRequest> {
        /**
         * The e-mail is written as given, so an empty string becomes an empty attribute rather
         * than being left out.
         */
        override fun serialize(src: ForgotPasswordRequest, typeOfSrc: Type, context: JsonSerializationContext): JsonElement =
            JsonObject().apply {
                add("data", JsonObject().apply {
                    addProperty("type", "forgot-password")
                    add("attributes", JsonObject().apply { addProperty("email", src.email) })
                })
            }
    }
}
