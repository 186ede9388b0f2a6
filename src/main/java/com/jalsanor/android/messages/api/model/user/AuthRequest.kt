package com.jalsanor.android.messages.api.model.user

import com.google.gson.JsonElement
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.google.gson.annotations.SerializedName
import java.lang.reflect.Type

/**
 * Body of the token request; each subclass adds the fields its grant type sends.
 */
open class AuthRequest(@SerializedName("grant_type") val grantType: GrantType) {

    enum class GrantType {
        @SerializedName("password") PASSWORD,
        @SerializedName("assertion") ASSERTION,
        @SerializedName("refresh_token") REFRESH_TOKEN
    }

    /**
     * Writes the grant type together with the fields of the subclass actually sent.
     */
    class Serializer : JsonSerializer<AuthRequest> {
        override fun serialize(src: AuthRequest, typeOfSrc: Type, context: JsonSerializationContext): JsonElement =
            context.serialize(src, src.javaClass)
    }
}
