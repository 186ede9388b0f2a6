package com.jalsanor.android.messages.features.head.creation;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.firebase.perf.util.Timer$1;
import com.jalsanor.android.messages.features.person.general.PersonTemplate;

/**
 * Video person flow. Its parcel layout is the same as the regular person flow's: template,
 * presence int, then an optional long.
 */
public final class HeadCreationFlow$PersonFlow$Video extends HeadCreationFlow$PersonFlow {

    public static final Parcelable.Creator<HeadCreationFlow$PersonFlow$Video> CREATOR = new Timer$1(20);

    public final PersonTemplate personTemplate;

    public final Long personId;

    public HeadCreationFlow$PersonFlow$Video(PersonTemplate personTemplate, Long personId) {
        this.personTemplate = personTemplate;
        this.personId = personId;
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Order matters: template, then a 0 or 1 flag, then the long only when the flag is 1. A null
     * id writes just 0.
     */
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeParcelable(this.personTemplate, i);
        Long personId = this.personId;
        if (personId == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            parcel.writeLong(personId);
        }
    }

    public PersonTemplate getPersonTemplate() {
        return this.personTemplate;
    }
}
