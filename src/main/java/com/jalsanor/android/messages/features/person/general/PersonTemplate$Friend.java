package com.jalsanor.android.messages.features.person.general;

import android.os.Parcel;

import androidx.annotation.NonNull;

import com.jalsanor.android.messages.R;

/**
 * Uses the same family_friend resources as Family and Pet; only shortName, label_friend, differs.
 */
public final class PersonTemplate$Friend extends PersonTemplate {
    public static final Creator<PersonTemplate$Friend> CREATOR = new Creator<PersonTemplate$Friend>() {
        @NonNull
        @Override
        public PersonTemplate$Friend createFromParcel(@NonNull Parcel in) {
            // Consumes the marker int so reads that follow in the same parcel stay aligned.
            in.readInt();
            return new PersonTemplate$Friend();
        }

        @NonNull
        @Override
        public PersonTemplate$Friend[] newArray(int size) {
            return new PersonTemplate$Friend[size];
        }
    };

    public PersonTemplate$Friend() {
        super(R.string.label_create_family_friend_title,
            R.string.label_create_family_friend_description,
            R.drawable.bg_upsell_family_friend,
            R.raw.create_family_friend,
            R.raw.aimg_create_family_friend,
            R.string.label_created_family_friend_title,
            R.string.label_friend);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        // One int is written; createFromParcel must read exactly one back.
        dest.writeInt(1);
    }
}
