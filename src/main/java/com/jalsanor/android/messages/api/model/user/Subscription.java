/*
 * Read-only view of a user's subscription as the JSON:API "subscriptions" resource gives it,
 * linked back to its User. It is not an ActiveAndroid model, so nothing here is stored locally.
 */
package com.jalsanor.android.messages.api.model.user;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.github.jasminb.jsonapi.annotations.Id;
import com.github.jasminb.jsonapi.annotations.Relationship;
import com.github.jasminb.jsonapi.annotations.Type;

@Type("subscriptions")
public class Subscription {

    public enum Status {
        @JsonProperty("created")        CREATED,
        @JsonProperty("paid")           PAID,
        @JsonProperty("in_process")     IN_PROCESS,
        @JsonProperty("gifted")         GIFTED,
        @JsonProperty("payment_failed") PAYMENT_FAILED,
        @JsonProperty("expired")        EXPIRED,
        /**
         * Has no JSON name. It is the field's starting value, so it stays in place when the
         * response carries no status.
         */
        UNKNOWN
    };

    @Id
    public String remoteId;

    @JsonProperty("active")
    public boolean active;

    @JsonProperty("status")
    public Status status = Status.UNKNOWN;


    @JsonProperty("payment-provider")
    public String paymentProvider;

    @Relationship("users")
    public User user;


    public Subscription() {
        super();
    }

}
