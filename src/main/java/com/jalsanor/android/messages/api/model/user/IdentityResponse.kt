/*
 * Holds an identity read from a JSON:API document of type "identities". It is mapped through the
 * @Id field and Jackson property names.
 */
package com.jalsanor.android.messages.api.model.user

import androidx.annotation.Keep
import com.fasterxml.jackson.annotation.JsonProperty
import com.github.jasminb.jsonapi.annotations.Id
import com.github.jasminb.jsonapi.annotations.Type

/**
 * The response payload for an identity.
 */
@Type("identities")
@Keep
class IdentityResponse {
    @Id
    var remoteId: String = ""

    @JsonProperty("uid")
    var providerUid: String? = null

    /**
     * Read from identity-provider-name, a different key from the identity-provider key that
     * IdentityRequest writes, and kept as a plain string.
     */
    @JsonProperty("identity-provider-name")
    var provider: String? = null

    @JsonProperty("token")
    var token: String? = null

    @JsonProperty("token-secret")
    var secret: String? = null
}
