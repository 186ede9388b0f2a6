package com.jalsanor.android.messages.features.head.creation;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.firebase.perf.util.Timer$1;
import com.jalsanor.android.messages.features.person.general.PersonTemplate;

/**
 * Person flow that carries only a template and has no person id.
 */
public final class HeadCreationFlow$PersonFlow$EcardRow extends HeadCreationFlow$PersonFlow {

    /**
     * This CREATOR must read back exactly the single parcelable that writeToParcel writes.
     */
    public static final Parcelable.Creator<HeadCreationFlow$PersonFlow$EcardRow> CREATOR = new Timer$1(18);

    public final PersonTemplate personTemplate;

    public HeadCreationFlow$PersonFlow$EcardRow(PersonTemplate personTemplate) {
        this.personTemplate = personTemplate;
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Writes only the template, passing the caller's flags through.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeParcelable(this.personTemplate, flags);
    }

    public PersonTemplate getPersonTemplate() {
        return this.personTemplate;
    }
}
