/*
 * Holds a make as read from the JSON:API "makes" resource: its id, its status and the template it
 * uses. It travels between Android components as a Parcelable. writeToParcel writes id, status and
 * template in that order, and the Parcel constructor must read them back in the same order.
 * Template does the same for its id and group slug. getWebLink joins a string resource with the
 * template's group slug and the make id.
 */
package com.jalsanor.android.messages.api.model.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.github.jasminb.jsonapi.annotations.Id;
import com.github.jasminb.jsonapi.annotations.Relationship;
import com.github.jasminb.jsonapi.annotations.Type;
import com.jalsanor.android.messages.JJApp;
import com.jalsanor.android.messages.fbmessenger.R;

@Type("makes")
public class PhxMake implements Parcelable {
    public enum Status {
        @JsonProperty("draft") DRAFT,
        @JsonProperty("live") LIVE,
        @JsonProperty("inactive") INACTIVE
    }

    @Id
    protected String id;

    @Relationship("template")
    private Template template;

    @JsonProperty("status")
    protected Status status;

    public PhxMake() {
    }

    /**
     * A make as the server answered it; a status name not in Status leaves the status null.
     */
    public PhxMake(String id, String statusName, String templateId, String templateGroupSlug) {
        this.id = id;
        // Matches the enum constant name exactly and case-sensitively, so "LIVE" selects LIVE
        // while "live" leaves status null.
        for (Status value : Status.values()) {
            if (value.name().equals(statusName)) {
                this.status = value;
            }
        }
        this.template = new Template();
        this.template.id = templateId;
        this.template.templateGroupSlug = templateGroupSlug;
    }

    protected PhxMake(Parcel in) {
        id = in.readString();
        // -1 stands for a null status and any other value is an ordinal. Reordering the Status
        // constants therefore changes what existing parcels decode to.
        int tmpStatus = in.readInt();
        status = tmpStatus == -1 ? null : Status.values()[tmpStatus];
        template = in.readParcelable(Template.class.getClassLoader());
    }

    public static final Creator<PhxMake> CREATOR = new Creator<PhxMake>() {
        @Override
        public PhxMake createFromParcel(Parcel in) {
            return new PhxMake(in);
        }

        @Override
        public PhxMake[] newArray(int size) {
            return new PhxMake[size];
        }
    };

    public String getId() {
        return id;
    }

    public Status getStatus() {
        return status;
    }

    /**
     * Returns the same value as getId. JsonIgnore keeps it out of the serialized output.
     */
    @JsonIgnore
    public String getSlug() {
        return id;
    }

    @JsonIgnore
    public String getWebLink() {
        // For resource text R, slug "cards" and id "a1", the result is R + "cards/a1". No
        // separator is added between R and the slug.
        return JJApp.getAppContext().getString(R.string.jalsanor_make_view_url)
                + template.templateGroupSlug + "/" + id;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeInt(status == null ? -1 : status.ordinal());
        dest.writeParcelable(template, flags);
    }

    /**
     * The target of the "template" relationship. Only its id and group slug are kept.
     */
    @Type("templates")
    public static class Template implements Parcelable {
        @Id
        protected String id;

        @JsonProperty("template-group-slug")
        protected String templateGroupSlug;

        public Template() {
        }

        protected Template(Parcel in) {
            id = in.readString();
            templateGroupSlug = in.readString();
        }

        public static final Creator<Template> CREATOR = new Creator<Template>() {
            @Override
            public Template createFromParcel(Parcel in) {
                return new Template(in);
            }

            @Override
            public Template[] newArray(int size) {
                return new Template[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
            dest.writeString(templateGroupSlug);
        }
    }
}
