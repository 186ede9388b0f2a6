package com.jalsanor.android.messages.features.head.creation;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.firebase.perf.util.Timer$1;
import com.jalsanor.android.messages.features.person.general.PersonTemplate;

/**
 * Person flow with a template and an optional person id.
 */
public final class HeadCreationFlow$PersonFlow$Regular extends HeadCreationFlow$PersonFlow {

    public static final Parcelable.Creator<HeadCreationFlow$PersonFlow$Regular> CREATOR = new Timer$1(19);

    public final PersonTemplate personTemplate;

    public final Long personId;

    public HeadCreationFlow$PersonFlow$Regular(PersonTemplate personTemplate, Long personId) {
        this.personTemplate = personTemplate;
        this.personId = personId;
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Layout is the template, then a presence int. The long follows only when that int is 1, so
     * the reader must check the int before reading the long.
     */
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeParcelable(this.personTemplate, i);
        Long personId = this.personId;
        // A null id writes only 0 and no long. The reader must stop after the flag in that case.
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
