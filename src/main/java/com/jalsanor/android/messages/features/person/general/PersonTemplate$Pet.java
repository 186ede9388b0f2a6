package com.jalsanor.android.messages.features.person.general;

import android.os.Parcel;

import androidx.annotation.NonNull;

import com.jalsanor.android.messages.R;

/**
 * Uses the same family_friend resources as Family and Friend; only shortName, label_pet, differs.
 */
public final class PersonTemplate$Pet extends PersonTemplate {
    public static final Creator<PersonTemplate$Pet> CREATOR = new Creator<PersonTemplate$Pet>() {
        @NonNull
        @Override
        public PersonTemplate$Pet createFromParcel(@NonNull Parcel in) {
            // Consumes the marker int so reads that follow in the same parcel stay aligned.
            in.readInt();
            return new PersonTemplate$Pet();
        }

        @NonNull
        @Override
        public PersonTemplate$Pet[] newArray(int size) {
            return new PersonTemplate$Pet[size];
        }
    };

    public PersonTemplate$Pet() {
        super(R.string.label_create_family_friend_title,
            R.string.label_create_family_friend_description,
            R.drawable.bg_upsell_family_friend,
            R.raw.create_family_friend,
            R.raw.aimg_create_family_friend,
            R.string.label_created_family_friend_title,
            R.string.label_pet);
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
