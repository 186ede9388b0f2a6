package com.jalsanor.android.messages.features.head.creation;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.firebase.perf.util.Timer$1;

/**
 * Stateless video flow used through INSTANCE. It carries no data.
 */
public final class HeadCreationFlow$Video extends HeadCreationFlow {

    public static final Parcelable.Creator<HeadCreationFlow$Video> CREATOR = new Timer$1(23);

    public static final HeadCreationFlow$Video INSTANCE = new HeadCreationFlow$Video();

    public int describeContents() {
        return 0;
    }

    /**
     * Writes only the int 1, because there are no fields.
     */
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(1);
    }
}
