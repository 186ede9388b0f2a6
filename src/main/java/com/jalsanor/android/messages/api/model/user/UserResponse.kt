/*
 * Maps the users resource together with the identities and subscriptions it relates to. The two
 * flags default to false and the lists to empty.
 */
package com.jalsanor.android.messages.api.model.user

import androidx.annotation.Keep
import com.fasterxml.jackson.annotation.JsonProperty
import com.github.jasminb.jsonapi.annotations.Id
import com.github.jasminb.jsonapi.annotations.Relationship
import com.github.jasminb.jsonapi.annotations.Type

/**
 * The response payload for the user, with its identities and subscriptions included.
 */
@Type("users")
@Keep
class UserResponse {
    /**
     * The resource id is stored in remoteId.
     */
    @Id
    var remoteId: String? = null

    @JsonProperty("email")
    var email: String? = null

    @JsonProperty("first-name")
    var firstName: String? = null

    /**
     * Defaults to false, so a response without is-paid reads as unpaid.
     */
    @JsonProperty("is-paid")
    var isPaid: Boolean = false

    @JsonProperty("role")
    var role: String? = null

    @JsonProperty("data-sale-opted-out")
    var dataSaleOptedOut: Boolean = false

    @Relationship("identities")
    var identities: List<IdentityResponse> = emptyList()

    @Relationship("subscriptions")
    var subscriptions: List<SubscriptionResponse> = emptyList()
}
