package com.jalsanor.android.messages.features.head.creation;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.firebase.perf.util.Timer$1;

/**
 * Stateless flow used through INSTANCE. It carries no fields.
 */
public final class HeadCreationFlow$Registration extends HeadCreationFlow {

    public static final Parcelable.Creator<HeadCreationFlow$Registration> CREATOR = new Timer$1(21);

    public static final HeadCreationFlow$Registration INSTANCE = new HeadCreationFlow$Registration();

    public int describeContents() {
        return 0;
    }

    /**
     * Writes a single int of 1 and nothing else, because there is no state to save.
     */
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(1);
    }
}
