package com.jalsanor.android.messages.features.person.general;

import android.os.Parcel;

import androidx.annotation.NonNull;

import com.jalsanor.android.messages.R;

/**
 * Mom template; only its own resources set it apart from the other relations.
 */
public final class PersonTemplate$Mom extends PersonTemplate {
    public static final Creator<PersonTemplate$Mom> CREATOR = new Creator<PersonTemplate$Mom>() {
        @NonNull
        @Override
        public PersonTemplate$Mom createFromParcel(@NonNull Parcel in) {
            // Consumes the single int from writeToParcel so the parcel stays aligned for later
            // reads.
            in.readInt();
            return new PersonTemplate$Mom();
        }

        @NonNull
        @Override
        public PersonTemplate$Mom[] newArray(int size) {
            return new PersonTemplate$Mom[size];
        }
    };

    public PersonTemplate$Mom() {
        super(R.string.label_create_mom_title,
            R.string.label_create_mom_description,
            R.drawable.bg_upsell_mom,
            R.raw.create_mom,
            R.raw.aimg_create_mom,
            R.string.label_created_mom_title,
            R.string.label_mom);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        // Placeholder payload; it must stay paired with the readInt in createFromParcel.
        dest.writeInt(1);
    }
}
