package com.jalsanor.android.messages.features.person.general;

import android.os.Parcel;

import androidx.annotation.NonNull;

import com.jalsanor.android.messages.R;

/**
 * Shares every resource with Friend and Pet; only shortName, label_family, tells them apart.
 */
public final class PersonTemplate$Family extends PersonTemplate {
    public static final Creator<PersonTemplate$Family> CREATOR = new Creator<PersonTemplate$Family>() {
        @NonNull
        @Override
        public PersonTemplate$Family createFromParcel(@NonNull Parcel in) {
            // Reads back the one int from writeToParcel; its value is dropped because the
            // constructor restores every field.
            in.readInt();
            return new PersonTemplate$Family();
        }

        @NonNull
        @Override
        public PersonTemplate$Family[] newArray(int size) {
            return new PersonTemplate$Family[size];
        }
    };

    public PersonTemplate$Family() {
        super(R.string.label_create_family_friend_title,
            R.string.label_create_family_friend_description,
            R.drawable.bg_upsell_family_friend,
            R.raw.create_family_friend,
            R.raw.aimg_create_family_friend,
            R.string.label_created_family_friend_title,
            R.string.label_family);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        // Must match the single readInt above, or later reads from the same parcel shift.
        dest.writeInt(1);
    }
}
