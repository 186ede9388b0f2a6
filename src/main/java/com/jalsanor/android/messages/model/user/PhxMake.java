/*
 * Models a make resource read through JSON:API annotations (type "makes"), with its status and
 * linked template, and lets it pass between Android components as a Parcelable. writeToParcel and
 * the Parcel constructor must stay in step: first the id, then the status as an ordinal or -1,
 * then the nested Template, which itself writes its id and then its group slug. getWebLink joins a
 * string resource, the template's group slug and the id, so it relies on the template relationship
 * having been filled.
 */
package com.jalsanor.android.messages.model.user;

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
public class PhxMake implements Parcelable
{
    /**
     * Each constant maps to the lowercase string the API sends; its ordinal is also the Parcel
     * encoding, so writer and reader must share the same constant order.
     */
    public enum Status
    {
        @JsonProperty("draft") DRAFT,
        @JsonProperty("live") LIVE,
        @JsonProperty("inactive") INACTIVE
    }

    @Id
    protected String id;

    @JsonProperty("status")
    protected Status status;

    @Relationship("template")
    private Template template;



    @Override
    public int describeContents()
    {
        return 0;
    }

    public String getId()
    {
        return id;
    }

    /**
     * Returns the same value as getId; JsonIgnore keeps this derived value out of the JSON
     * mapping.
     */
    @JsonIgnore
    public String getSlug()
    {
        return id;
    }

    public Status getStatus()
    {
        return status;
    }

    /**
     * Example: resource text "U/", group slug "cards" and id "abc" give "U/cards/abc". A null
     * template makes this throw a NullPointerException.
     */
    @JsonIgnore
    public String getWebLink()
    {
        return JJApp.getAppContext().getString(R.string.jalsanor_make_view_url) + template.templateGroupSlug + "/" + id;
    }

    public void setStatus(Status status)
    {
        this.status = status;
    }

    public static final Creator<PhxMake> CREATOR = new Creator<PhxMake>()
    {
        @Override
        public PhxMake createFromParcel(Parcel source)
        {

            return new PhxMake(source);
        }

        @Override
        public PhxMake[] newArray(int size)
        {

            return new PhxMake[size];
        }
    };

    protected PhxMake(Parcel in)
    {
        this.id = in.readString();
        // -1 marks a null status; any other value indexes Status.values(), so 1 gives LIVE.
        int tmpStatus = in.readInt();
        this.status = tmpStatus == -1 ? null : Status.values()[tmpStatus];
        // Read last to match writeToParcel; Template's class loader lets the nested CREATOR be
        // found.
        this.template = in.readParcelable(Template.class.getClassLoader());
    }

    public PhxMake()
    {
    }


    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(this.id);
        // Null is written as -1 so the reader can tell it apart from DRAFT, whose ordinal is 0.
        dest.writeInt(this.status == null ? -1 : this.status.ordinal());
        dest.writeParcelable(this.template, flags);
    }

    /**
     * Linked "templates" resource; only its id and group slug are kept, and both are parcelled in
     * that order.
     */
    @Type("templates")
    public static class Template implements Parcelable
    {

        @Id
        protected String id;

        @JsonProperty("template-group-slug")
        protected String templateGroupSlug;

        @Override
        public int describeContents()
        {
            return 0;
        }


        public static final Creator<Template> CREATOR = new Creator<Template>()
        {
            @Override
            public Template createFromParcel(Parcel source)
            {

                return new Template(source);
            }

            @Override
            public Template[] newArray(int size)
            {

                return new Template[size];
            }
        };

        protected Template(Parcel in)
        {
            this.id = in.readString();
            this.templateGroupSlug = in.readString();
        }

        public Template()
        {
        }


        @Override
        public void writeToParcel(Parcel dest, int flags)
        {
            dest.writeString(this.id);
            dest.writeString(this.templateGroupSlug);
        }

    }
}
