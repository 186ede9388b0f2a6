/*
 * Deserialized form of a "mobile/makes" JSON:API resource. The jsonapi converter fills the id and
 * the status, make-url and external-key attributes. The base-class accessors then expose
 * external-key as the slug and make-url as the web link.
 */
package com.jalsanor.android.messages.model.user;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.github.jasminb.jsonapi.annotations.Id;
import com.github.jasminb.jsonapi.annotations.Type;

@Type("mobile/makes")
public class PhxMakeMobileResponse extends BasePhxMakeResponse {
    @Id
    protected String id;
    @JsonProperty("status")
    protected BasePhxMakeResponse.Status status;
    @JsonProperty("make-url")
    protected String makeUrl;
    @JsonProperty("external-key")
    protected String externalKey;

    public String getMakeUrl() {
        return makeUrl;
    }

    public String getExternalKey() {
        return externalKey;
    }

    @Override
    public Status getStatus() {
        return status;
    }

    /**
     * The slug here is the external key rather than the resource id, unlike the "makes" resource,
     * whose slug is its id.
     */
    @Override
    public String getSlug() {
        return externalKey;
    }

    @Override
    public String getWebLink() {
        return makeUrl;
    }
}
