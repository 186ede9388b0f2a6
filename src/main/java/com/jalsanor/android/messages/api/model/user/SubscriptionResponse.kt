/*
 * Maps a subscriptions resource from a JSON:API response into nullable fields, so any attribute
 * the server leaves out stays null.
 */
package com.jalsanor.android.messages.api.model.user

import androidx.annotation.Keep
import com.fasterxml.jackson.annotation.JsonProperty
import com.github.jasminb.jsonapi.annotations.Id
import com.github.jasminb.jsonapi.annotations.Type
import java.util.Date

/**
 * The response payload for a subscription. Status names match Subscription.Status.
 */
@Type("subscriptions")
@Keep
class SubscriptionResponse {
    /**
     * The resource id is stored in remoteId, not in a field named id.
     */
    @Id
    var remoteId: String? = null

    @JsonProperty("status")
    var status: Status? = null

    @JsonProperty("active")
    var active: Boolean? = null

    @JsonProperty("payment-provider")
    var paymentProvider: String? = null

    @JsonProperty("end-at")
    var endAt: Date? = null

    enum class Status {
        @JsonProperty("created") CREATED,
        @JsonProperty("paid") PAID,
        @JsonProperty("in_process") IN_PROCESS,
        @JsonProperty("gifted") GIFTED,
        @JsonProperty("payment_failed") PAYMENT_FAILED,
        @JsonProperty("expired") EXPIRED,
        @JsonProperty("on_hold") ON_HOLD,
        @JsonProperty("unknown") UNKNOWN
    }
}
