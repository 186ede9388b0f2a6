package com.jalsanor.android.messages.features.person.general;

import android.os.Parcelable;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.RawRes;
import androidx.annotation.StringRes;

import com.jalsanor.android.messages.data.domain.Person;

/**
 * Every field is a resource ID set by a subclass constructor, so subclasses need not parcel any
 * field; the constructor rebuilds them on read.
 */
public abstract class PersonTemplate implements Parcelable {

    @StringRes
    public final int createPersonTitleResId;

    @StringRes
    public final int createPersonDescriptionResId;

    @DrawableRes
    public final int createPersonWindowBackgroundDrawable;

    @RawRes
    public final int personVideoResId;

    @RawRes
    public final int confirmationPersonTitleGifResId;

    @StringRes
    public final int confirmationPersonTitleResId;

    @StringRes
    public final int shortName;


    /**
     * All parameters are plain ints, so swapping two string IDs still compiles; keep this order in
     * every subclass call.
     */
    public PersonTemplate(@StringRes int createPersonTitleResId,
        @StringRes int createPersonDescriptionResId,
        @DrawableRes int createPersonWindowBackgroundDrawable,
        @RawRes int personVideoResId,
        @RawRes int confirmationPersonTitleGifResId,
        @StringRes int confirmationPersonTitleResId,
        @StringRes int shortName) {
        this.createPersonTitleResId = createPersonTitleResId;
        this.createPersonDescriptionResId = createPersonDescriptionResId;
        this.createPersonWindowBackgroundDrawable = createPersonWindowBackgroundDrawable;
        this.personVideoResId = personVideoResId;
        this.confirmationPersonTitleGifResId = confirmationPersonTitleGifResId;
        this.confirmationPersonTitleResId = confirmationPersonTitleResId;
        this.shortName = shortName;
    }


    /**
     * Maps by exact subclass. A subclass not listed here also yields Person.UNDEFINED, so each new
     * template needs its own branch.
     */
    @NonNull
    public final Person toDomain() {
        if (this instanceof PersonTemplate$Me) {
            return Person.Me;
        } else if (this instanceof PersonTemplate$Partner) {
            return Person.Partner;
        } else if (this instanceof PersonTemplate$Mom) {
            return Person.Mom;
        } else if (this instanceof PersonTemplate$Dad) {
            return Person.Dad;
        } else if (this instanceof PersonTemplate$Family) {
            return Person.Family;
        } else if (this instanceof PersonTemplate$Friend) {
            return Person.Friend;
        } else if (this instanceof PersonTemplate$Pet) {
            return Person.Pet;
        } else if (this instanceof PersonTemplate$Undefined) {
            return Person.UNDEFINED;
        }
        return Person.UNDEFINED;
    }

}
