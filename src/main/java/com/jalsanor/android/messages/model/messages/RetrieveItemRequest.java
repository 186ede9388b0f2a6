/*
 * Gson request body naming one content item by short name, optionally scoped to a container and an
 * endpoint.
 */
package com.jalsanor.android.messages.model.messages;

import com.google.gson.annotations.SerializedName;

public class RetrieveItemRequest {
    @SerializedName("shortName")
    private String shortName;

    @SerializedName("container")
    private String container;

    /**
     * Serialized as messages or ecards through the SerializedName values on the enum.
     */
    @SerializedName("endpoint")
    private ContentItem.Endpoint endpoint;

    /**
     * Leaves container and endpoint null; DataSource sets both afterward from the deep-link type.
     */
    public RetrieveItemRequest(String shortName) {
        this.shortName = shortName;
    }

    public RetrieveItemRequest(String shortName, String container, ContentItem.Endpoint endpoint) {
        this.shortName = shortName;
        this.container = container;
        this.endpoint = endpoint;
    }

    public void setContainer(String container) {
        this.container = container;
    }

    public void setEndpoint(ContentItem.Endpoint endpoint) {
        this.endpoint = endpoint;
    }
}
