/*
 * Declares the shared read interface of the two JSON:API make resources. Each status constant is
 * bound to a lowercase JSON string.
 */
package com.jalsanor.android.messages.model.user;

import com.fasterxml.jackson.annotation.JsonProperty;

public abstract class BasePhxMakeResponse {
    public enum Status {
        @JsonProperty("draft")
        DRAFT,
        @JsonProperty("live")
        LIVE,
        @JsonProperty("inactive")
        INACTIVE
    }

    public abstract Status getStatus();

    public abstract String getSlug();

    public abstract String getWebLink();
}
