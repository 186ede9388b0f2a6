/*
 * Maps a linked sign-in provider account both to the local "identities" table through
 * ActiveAndroid and to the JSON:API "identities" resource through Jackson. Lookups and updates are
 * keyed by the provider column. findProvider returns a single matching row and hasProvider counts
 * the matches. insertOrUpdate uses findProvider, so an account for a provider that is already
 * stored updates that row instead of adding a second one. token and secret have no Column
 * annotation, so they travel in JSON but are not stored in the table.
 */
package com.jalsanor.android.messages.api.model.user;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.fasterxml.jackson.annotation.JsonGetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonSetter;
import com.github.jasminb.jsonapi.annotations.Id;
import com.github.jasminb.jsonapi.annotations.Type;
import com.google.gson.annotations.SerializedName;

@Table(name = "identities")
@Type("identities")
public class Identity extends Model {

    /**
     * Unique with REPLACE on conflict, so saving another row with the same remote id replaces the
     * earlier row.
     */
    @Id
    @Column(name = FieldName.REMOTE_ID, onUniqueConflict = Column.ConflictAction.REPLACE, unique = true)
    @SerializedName("id")
    public String remoteId;

    @Column(name = "provider_uid")
    @JsonProperty("uid")
    @SerializedName("provider_uid")
    public String providerUid;

    @Column(name = FieldName.PROVIDER)
    @SerializedName("provider")
    @JsonIgnore
    public String provider;

    @JsonProperty("token")
    private String token;

    @JsonProperty("token-secret")
    private String secret;


    public Identity() {
        super();
    }

    public Identity(String provider, String uid, String token, String secret) {
        this.provider = provider;
        this.providerUid = uid;
        this.token = token;
        this.secret = secret;
    }

    @JsonGetter("id")
    public String getRemoteId() {
        return this.remoteId;
    }

    /**
     * Jackson ignores the provider field itself. It is written as "identity-provider" through this
     * getter and read from "identity-provider-name" through setProvider.
     */
    @JsonGetter("identity-provider")
    public String getProvider() {
        return this.provider;
    }

    @JsonSetter("identity-provider-name")
    public void setProvider(String provider) {
        this.provider = provider;
    }

    public static void deleteAll() {
        new Delete()
                .from(Identity.class)
                .execute();
    }

    public static boolean hasProvider(String provider) {
        // True when at least one row has this provider.
        return new Select()
                .from(Identity.class)
                .where(FieldName.PROVIDER + " = ?", provider)
                .count() != 0;
    }

    public static Identity findProvider(String provider) {
        return new Select()
                .from(Identity.class)
                .where(FieldName.PROVIDER + " = ?", provider)
                .executeSingle();
    }

    /**
     * Returns whichever object was saved: the stored row when one has this provider, otherwise
     * this object. Only remoteId and providerUid are copied into a stored row, so its other
     * columns keep their saved values.
     */
    public Identity insertOrUpdate() {
        Identity exist = Identity.findProvider(this.provider);
        if (exist != null) {
            exist.remoteId = this.remoteId;
            exist.providerUid = this.providerUid;
            exist.save();
            return exist;
        }
        else {
            this.save();
            return this;
        }
    }

    class FieldName {
        public static final String PROVIDER = "provider";
        public static final String REMOTE_ID = "remote_id";
    }
}
