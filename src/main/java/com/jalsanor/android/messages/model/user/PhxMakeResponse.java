/*
 * Deserialized form of a "makes" JSON:API resource carrying an id, a status and a linked template.
 * Its web link is not stored; it is assembled from an app string resource, the template id and the
 * make id.
 */
package com.jalsanor.android.messages.model.user;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.github.jasminb.jsonapi.annotations.Id;
import com.github.jasminb.jsonapi.annotations.Relationship;
import com.github.jasminb.jsonapi.annotations.Type;
import com.jalsanor.android.messages.JJApp;
import com.jalsanor.android.messages.fbmessenger.R;

@Type("makes")
public class PhxMakeResponse extends BasePhxMakeResponse {
    @Id
    protected String id;
    @JsonProperty("status")
    protected BasePhxMakeResponse.Status status;
    @Relationship("template")
    private Template template;

    public String getId() {
        return id;
    }

    @Override
    public Status getStatus() {
        return status;
    }

    @Override
    public String getSlug() {
        return id;
    }

    /**
     * The template relationship must be populated, or the template.id read throws a
     * NullPointerException. For example, a resource value U, template id t1 and make id m9 give U
     * + "t1/m9".
     */
    @Override
    public String getWebLink() {
        return JJApp.getAppContext().getString(R.string.jalsanor_make_view_url) + template.id + "/" + id;
    }

    /**
     * Holds only the template id, which is all getWebLink needs.
     */
    @Type("templates")
    public static class Template {
        @Id
        protected String id;
    }
}
