/*
 * Describes an identity from an account provider and turns it into a JSON:API body. serialize
 * creates the root and a "data" object, writeData adds type "identities", and writeAttributes
 * fills in the provider, uid, token and, when present, the secret.
 */
package com.jalsanor.android.messages.api.model.user

import androidx.annotation.Keep
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.jalsanor.android.messages.authentication.AccountProviderType
import java.lang.reflect.Type

/**
 * This is the request payload for creating the identity.
 */
@Keep
data class IdentityRequest(
    val provider: AccountProviderType,
    val providerUid: String?,
    val token: String?,
    val secret: String?
) {
    /**
     * The custom serializer that serializes the IdentityRequest data structure to JSON format.
     */
    class Serializer : JsonSerializer<IdentityRequest> {
        private fun writeData(identity: IdentityRequest, json: JsonObject) {
            json.addProperty("type", "identities")
            val attributes = JsonObject()
            writeAttributes(identity, attributes)
            json.add("attributes", attributes)
        }

        private fun writeAttributes(identity: IdentityRequest, json: JsonObject) {
            // The provider is sent by its value property rather than by its name.
            json.addProperty("identity-provider", identity.provider.value)
            // Gson's addProperty stores a null String as JSON null, so the uid and token keys are
            // always present even when they are null.
            json.addProperty("uid", identity.providerUid)
            json.addProperty("token", identity.token)
            // Unlike uid and token, the token-secret key is left out entirely when the secret is
            // null, so it appears only when a secret was supplied.
            identity.secret?.apply {
                json.addProperty("token-secret", this)
            }
        }

        override fun serialize(
            src: IdentityRequest,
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
