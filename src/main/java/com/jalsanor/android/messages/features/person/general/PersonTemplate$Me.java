package com.jalsanor.android.messages.features.person.general;

import android.os.Parcel;

import androidx.annotation.NonNull;

import com.jalsanor.android.messages.R;

/**
 * Me template; Undefined reuses all of these resources except shortName.
 */
public final class PersonTemplate$Me extends PersonTemplate {
    public static final Creator<PersonTemplate$Me> CREATOR = new Creator<PersonTemplate$Me>() {
        @NonNull
        @Override
        public PersonTemplate$Me createFromParcel(@NonNull Parcel in) {
            // Consumes the single int from writeToParcel; all fields come from the constructor.
            in.readInt();
            return new PersonTemplate$Me();
        }

        @NonNull
        @Override
        public PersonTemplate$Me[] newArray(int size) {
            return new PersonTemplate$Me[size];
        }
    };

    public PersonTemplate$Me() {
        super(R.string.label_create_me_title,
            R.string.label_create_me_description,
            R.drawable.bg_upsell_me,
            R.raw.create_me,
            R.raw.aimg_create_me,
            R.string.label_created_me_title,
            R.string.label_me);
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
