/*
 * Holds one upcoming-date entry (a url, a relation, a triple of two ints and a string, a last-item
 * flag and an optional Person) and makes it Parcelable by hand. writeToParcel and createFromParcel
 * must handle the fields in the same order: two strings, the serialized triple, the flag as an
 * int, then a 0/1 presence marker followed by the person's own parcel data.
 */
package com.jalsanor.android.messages.features.home.models

import android.os.Parcel
import android.os.Parcelable
import com.jalsanor.android.messages.data.domain.Person

data class UpcomingDatesModel(
    var url: String,
    var relation: String,
    @JvmField var dates: Triple<Int, Int, String>,
    val isLastItem: Boolean,
    val person: Person?
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UpcomingDatesModel> = object : Parcelable.Creator<UpcomingDatesModel> {
            // Reads fields back in exactly the order writeToParcel wrote them; any change to one
            // side must be mirrored here.
            override fun createFromParcel(parcel: Parcel): UpcomingDatesModel =
                UpcomingDatesModel(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    @Suppress("UNCHECKED_CAST") (parcel.readSerializable() as Triple<Int, Int, String>),
                    parcel.readInt() != 0,
                    // A leading 0 marks a missing person
                    if (parcel.readInt() == 0) null else Person.CREATOR.createFromParcel(parcel)
                )

            override fun newArray(size: Int): Array<UpcomingDatesModel?> = arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(url)
        parcel.writeString(relation)
        // The Triple goes through Java serialization and comes back via an unchecked cast in
        // createFromParcel.
        parcel.writeSerializable(dates)
        parcel.writeInt(if (isLastItem) 1 else 0)
        // Writing 0 or 1 first lets the reader decide whether person data follows.
        if(person == null){
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            person.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents() = 0
}
