package com.jalsanor.android.messages.features.head.creation;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.firebase.perf.util.Timer$1;

/**
 * Stateless regular flow used through INSTANCE. It has no fields of its own.
 */
public final class HeadCreationFlow$Regular extends HeadCreationFlow {

    public static final Parcelable.Creator<HeadCreationFlow$Regular> CREATOR = new Timer$1(22);

    public static final HeadCreationFlow$Regular INSTANCE = new HeadCreationFlow$Regular();

    public int describeContents() {
        return 0;
    }

    /**
     * Writes only the int 1. The CREATOR must consume exactly that one int.
     */
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(1);
    }
}
