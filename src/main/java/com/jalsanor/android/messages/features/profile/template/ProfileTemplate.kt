/*
 * Fixed set of profile templates, each of which only chooses the background drawable for the
 * create-person window. Every subclass implements Parcelable by writing a single marker int of 1
 * and rebuilding a fresh instance when a nonzero int is read back, since a template has no state
 * of its own. createForProfile maps a relation string to a template and falls back to Me for
 * anything unmatched.
 */
package com.jalsanor.android.messages.features.profile.template

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.DrawableRes

import com.jalsanor.android.messages.data.domain.Person
import com.jalsanor.android.messages.fbmessenger.R

/**
 * Each subclass passes its own fixed drawable; the value depends only on which subclass is used.
 */
sealed class ProfileTemplate(@DrawableRes open val createPersonWindowBackgroundDrawable: Int) : Parcelable {

    class Me() : ProfileTemplate(R.drawable.bg_me_profile), Parcelable {
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // Only the marker is written, because the subclass type alone restores the template.
            parcel.writeInt(1)
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Named CREATOR so Android's parcel reading finds it as the class's static CREATOR field.
         */
        companion object CREATOR : Parcelable.Creator<Me> {
            override fun createFromParcel(parcel: Parcel): Me? {
                // Reads exactly the one int that writeToParcel wrote; 1 gives a new Me, and 0
                // gives null.
                return if (parcel.readInt() != 0) Me() else null
            }

            override fun newArray(size: Int): Array<Me?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Same marker-int parcel scheme as Me, with the partner background.
     */
    class Partner() : ProfileTemplate(R.drawable.bg_partner_profile), Parcelable {
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<Partner> {
            override fun createFromParcel(parcel: Parcel): Partner? {
                return if (parcel.readInt() != 0) Partner() else null
            }

            override fun newArray(size: Int): Array<Partner?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Same marker-int parcel scheme as Me, with the mom background.
     */
    class Mom() : ProfileTemplate(R.drawable.bg_mom_profile), Parcelable {
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<Mom> {
            override fun createFromParcel(parcel: Parcel): Mom? {
                return if (parcel.readInt() != 0) Mom() else null
            }

            override fun newArray(size: Int): Array<Mom?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Same marker-int parcel scheme as Me, with the dad background.
     */
    class Dad() : ProfileTemplate(R.drawable.bg_dad_profile), Parcelable {
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<Dad> {
            override fun createFromParcel(parcel: Parcel): Dad? {
                return if (parcel.readInt() != 0) Dad() else null
            }

            override fun newArray(size: Int): Array<Dad?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Shared by the family and friend relations; uses the same marker-int parcel scheme.
     */
    class FriendAndFamily() : ProfileTemplate(R.drawable.bg_profile_family_and_friend), Parcelable {
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<FriendAndFamily> {
            override fun createFromParcel(parcel: Parcel): FriendAndFamily? {
                return if (parcel.readInt() != 0) FriendAndFamily() else null
            }

            override fun newArray(size: Int): Array<FriendAndFamily?> {
                return arrayOfNulls(size)
            }
        }
    }


    companion object {
        /**
         * Branches are tried in order, so if two Person relations are equal, the earlier branch
         * wins; for example, "family" gives FriendAndFamily, and an unrecognised string gives Me.
         */
        fun createForProfile(relation: String?): ProfileTemplate {
            return when (relation) {
                Person.me.relation -> Me()
                Person.partner.relation -> Partner()
                Person.mom.relation -> Mom()
                Person.dad.relation -> Dad()
                // Both the Person.family relation and the literal "family" lead to
                // FriendAndFamily.
                Person.family.relation,
                "family" -> FriendAndFamily()
                // Friends share the FriendAndFamily template with family rather than having one of
                // their own.
                Person.friend.relation -> FriendAndFamily()
                else -> Me()
            }
        }
    }
}
