package com.jalsanor.android.messages.features.person.general;

import android.os.Parcel;

import androidx.annotation.NonNull;

import com.jalsanor.android.messages.R;

/**
 * Dad template; only its own resources set it apart from the other relations.
 */
public final class PersonTemplate$Dad extends PersonTemplate {

    public static final Creator<PersonTemplate$Dad> CREATOR = new Creator<PersonTemplate$Dad>() {
        @NonNull
        @Override
        public PersonTemplate$Dad createFromParcel(@NonNull Parcel in) {
            // Consumes the single int from writeToParcel so the parcel stays aligned for later
            // reads.
            in.readInt();
            return new PersonTemplate$Dad();
        }

        @NonNull
        @Override
        public PersonTemplate$Dad[] newArray(int size) {
            return new PersonTemplate$Dad[size];
        }
    };

    public PersonTemplate$Dad() {
        super(R.string.label_create_dad_title,
            R.string.label_create_dad_description,
            R.drawable.bg_upsell_dad,
            R.raw.create_dad,
            R.raw.aimg_create_dad,
            R.string.label_created_dad_title,
            R.string.label_dad);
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
