/*
 * Maps a JSON:API "subscriptions" resource with its payment status, active flag, payment provider
 * and linked user.
 */
package com.jalsanor.android.messages.model.user;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.github.jasminb.jsonapi.annotations.Id;
import com.github.jasminb.jsonapi.annotations.Relationship;
import com.github.jasminb.jsonapi.annotations.Type;

@Type("subscriptions")
public class Subscription
{
    @Id
    public String remoteId;

    @JsonProperty("status")
    public Status status;

    @JsonProperty("active")
    public boolean active;

    @JsonProperty("payment-provider")
    public String paymentProvider;

    @Relationship("users")
    public User user;

    /**
     * When a response has no status field, status keeps UNKNOWN instead of being null, so callers
     * can compare it without a null check.
     */
    public Subscription()
    {
        status = Status.UNKNOWN;
    }

    public enum Status
    {
        @JsonProperty("created") CREATED,
        @JsonProperty("paid") PAID,
        @JsonProperty("in_process") IN_PROCESS,
        @JsonProperty("gifted") GIFTED,
        @JsonProperty("payment_failed") PAYMENT_FAILED,
        @JsonProperty("expired") EXPIRED,
        UNKNOWN // Not from API, indicates there has been no status
    }
}
