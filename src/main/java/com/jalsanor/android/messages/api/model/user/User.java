/*
 * Maps the signed-in account to the local "users" table and to the JSON:API "users" resource, with
 * its subscriptions and identities as relationships. Which user is current is kept only as a
 * remote id in SecurePreferences. setAsCurrentUser writes that id, and currentUser reads it back
 * and looks up the row with findByRemoteId. A user must therefore be saved locally before
 * currentUser can return it.
 */
package com.jalsanor.android.messages.api.model.user;

import android.support.annotation.Nullable;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.fasterxml.jackson.annotation.JsonGetter;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonSetter;
import com.github.jasminb.jsonapi.annotations.Id;
import com.github.jasminb.jsonapi.annotations.Relationship;
import com.github.jasminb.jsonapi.annotations.Type;
import com.jalsanor.android.messages.JJApp;
import com.jalsanor.android.messages.data.SecurePreferences;

import java.util.ArrayList;
import java.util.List;

@Table(name = "users")
@Type("users")
public class User extends Model {

    /**
     * Key inside the secure preferences file. FieldName below holds the column name, which has the
     * same text but a separate use.
     */
    class PreferenceKey {
        public static final String REMOTE_ID = "remote_id";
    }

    class FieldName {
        public static final String REMOTE_ID = "remote_id";
    }

    private static final String CURRENT_USER_PREFERENCES = "current-user-secure-preferences";

    /**
     * Unique with REPLACE on conflict, so saving another user with the same remote id replaces the
     * stored row.
     */
    @Id
    @Column(name = FieldName.REMOTE_ID, onUniqueConflict = Column.ConflictAction.REPLACE, unique = true)
    public String remoteId;

    @Column(name = "email")
    @JsonProperty("email")
    public String email;

    /**
     * Stored in the "name" column but exchanged as "first-name" in JSON.
     */
    @Column(name = "name")
    @JsonProperty("first-name")
    private String firstName;

    /**
     * Has no Column annotation, so it is sent in JSON but never stored in the table.
     */
    @JsonProperty("password")
    public String password;

    @Column(name = "is_paid")
    @JsonProperty("is-paid")
    public boolean isPaid;

    @Relationship("subscriptions")
    private List<Subscription> subscriptions;

    @Relationship("identities")
    private List<Identity> identities;


    public User() {
        super();
    }

    public User(String email, String password) {
        super();
        this.email = email;
        this.password = password;
    }

    @JsonGetter("id")
    public String getRemoteId() {
        return this.remoteId;
    }

    @JsonSetter("id")
    public void setRemoteId(String remoteId) {
        this.remoteId = remoteId;
    }

    /**
     * Creates the list on first use, because it stays null when no identities were deserialized.
     */
    public void addIdentity(Identity identity) {
        if (identities == null) {
            identities = new ArrayList<>();
        }
        identities.add(identity);
    }

    public void setAsCurrentUser() {
        SecurePreferences preferences = new SecurePreferences(JJApp.getAppContext(), CURRENT_USER_PREFERENCES, "PREFERENCES_PASSWORD_PLACEHOLDER", true);
        preferences.put(PreferenceKey.REMOTE_ID, remoteId);
    }

    @Nullable
    public static User currentUser() {
        SecurePreferences preferences = new SecurePreferences(JJApp.getAppContext(), CURRENT_USER_PREFERENCES,
                "PREFERENCES_PASSWORD_PLACEHOLDER", true);
        final String value = preferences.getString(PreferenceKey.REMOTE_ID);
        // Returns null both when no id was stored and when no row has that id.
        return value == null ? null: findByRemoteId(value);
    }

    public static User findByRemoteId(String remoteId) {
        return new Select()
                .from(User.class)
                .where(FieldName.REMOTE_ID + " = ?", remoteId)
                .executeSingle();
    }

    public static void deleteAll() {
        new Delete()
                .from(User.class)
                .execute();
    }

    /**
     * Copies only isPaid, firstName and email. This object's remoteId, password and relationship
     * lists are left unchanged.
     */
    public void readFrom(User other) {
        this.isPaid = other.isPaid;
        this.firstName = other.firstName;
        this.email = other.email;
    }

}
