package com.jalsanor.android.messages.features.person.general;

import android.os.Parcel;

import androidx.annotation.NonNull;

import com.jalsanor.android.messages.R;

/**
 * Partner template; every resource here is specific to partner, and none is shared with another
 * relation.
 */
public final class PersonTemplate$Partner extends PersonTemplate {
    public static final Creator<PersonTemplate$Partner> CREATOR = new Creator<PersonTemplate$Partner>() {
        @NonNull
        @Override
        public PersonTemplate$Partner createFromParcel(@NonNull Parcel in) {
            // Reads back the one int from writeToParcel; its value is dropped because the
            // constructor restores every field.
            in.readInt();
            return new PersonTemplate$Partner();
        }

        @NonNull
        @Override
        public PersonTemplate$Partner[] newArray(int size) {
            return new PersonTemplate$Partner[size];
        }
    };

    public PersonTemplate$Partner() {
        super(R.string.label_create_partner_title,
            R.string.label_create_partner_description,
            R.drawable.bg_upsell_partner,
            R.raw.create_partner,
            R.raw.aimg_create_partner,
            R.string.label_created_partner_title,
            R.string.label_partner);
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
