package com.jalsanor.android.messages.features.person.general;

import android.os.Parcel;

import androidx.annotation.NonNull;

import com.jalsanor.android.messages.R;

/**
 * Reuses every Me resource except shortName, which points at R.string.empty.
 */
public final class PersonTemplate$Undefined extends PersonTemplate {
    public static final Creator<PersonTemplate$Undefined> CREATOR = new Creator<PersonTemplate$Undefined>() {
        @NonNull
        @Override
        public PersonTemplate$Undefined createFromParcel(@NonNull Parcel in) {
            // Consumes the single int from writeToParcel; all fields come from the constructor.
            in.readInt();
            return new PersonTemplate$Undefined();
        }

        @NonNull
        @Override
        public PersonTemplate$Undefined[] newArray(int size) {
            return new PersonTemplate$Undefined[size];
        }
    };

    public PersonTemplate$Undefined() {
        super(R.string.label_create_me_title,
            R.string.label_create_me_description,
            R.drawable.bg_upsell_me,
            R.raw.create_me,
            R.raw.aimg_create_me,
            R.string.label_created_me_title,
            R.string.empty);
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
