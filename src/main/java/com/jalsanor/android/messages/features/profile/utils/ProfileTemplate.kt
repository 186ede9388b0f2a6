/*
 * Defines a closed set of twelve profile templates that can be passed through Android Parcels,
 * each holding only a drawable resource id fixed by its subclass. Every subclass writes the same
 * single int, so the parcel data never tells one template from another. The subclass is fixed by
 * whichever CREATOR reads the data. The shared templateCreator builds every CREATOR: it reads the
 * one int back and builds a new instance. Templates come in pairs, a base one and an UpcomingDates
 * one that differs only in its drawable.
 */
package com.jalsanor.android.messages.features.profile.utils

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.DrawableRes
import com.jalsanor.android.messages.fbmessenger.R

/*
 * This is a list of all possible Profile templates
 */
sealed class ProfileTemplate(@DrawableRes val createPersonWindowBackgroundDrawable: Int) : Parcelable {
    /**
     * Subclasses are plain classes, not objects, so reading one back from a parcel gives a new
     * instance that is unequal to the written one under default identity equality; compare
     * templates with is checks.
     */
    class Mom : ProfileTemplate(R.drawable.bg_mom_profile) {
        /**
         * Zero means the parcel holds no file descriptors, which holds here since only an int is
         * written.
         */
        override fun describeContents() = 0
        /**
         * Must stay in step with createFromParcel in templateCreator, which reads exactly one int;
         * writing more or fewer values would misalign whatever the parcel holds after this
         * template.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        companion object {
            @Suppress("unused")
            @JvmField
            val CREATOR: Parcelable.Creator<Mom> = templateCreator { Mom() }
        }
    }

    /**
     * Pairs differ only in the constructor's drawable, e.g. Mom uses bg_mom_profile while
     * MomUpcomingDates uses bg_cast_pill_mom.
     */
    class MomUpcomingDates : ProfileTemplate(R.drawable.bg_cast_pill_mom) {
        override fun describeContents() = 0
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        companion object {
            @Suppress("unused")
            @JvmField
            val CREATOR: Parcelable.Creator<MomUpcomingDates> = templateCreator { MomUpcomingDates() }
        }
    }

    class Dad : ProfileTemplate(R.drawable.bg_dad_profile) {
        override fun describeContents() = 0
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        companion object {
            @Suppress("unused")
            @JvmField
            val CREATOR: Parcelable.Creator<Dad> = templateCreator { Dad() }
        }
    }

    class DadUpcomingDates : ProfileTemplate(R.drawable.bg_cast_pill_dad) {
        override fun describeContents() = 0
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        companion object {
            @Suppress("unused")
            @JvmField
            val CREATOR: Parcelable.Creator<DadUpcomingDates> = templateCreator { DadUpcomingDates() }
        }
    }

    class FriendAndFamily : ProfileTemplate(R.drawable.bg_profile_family_and_friend) {
        override fun describeContents() = 0
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        companion object {
            @Suppress("unused")
            @JvmField
            val CREATOR: Parcelable.Creator<FriendAndFamily> = templateCreator { FriendAndFamily() }
        }
    }

    class FriendAndFamilyUpcomingDates :
        ProfileTemplate(R.drawable.bg_cast_pill_family) {
        override fun describeContents() = 0
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        companion object {
            @Suppress("unused")
            @JvmField
            val CREATOR: Parcelable.Creator<FriendAndFamilyUpcomingDates> = templateCreator { FriendAndFamilyUpcomingDates() }
        }
    }

    class Me : ProfileTemplate(R.drawable.bg_me_profile) {
        override fun describeContents() = 0
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        companion object {
            @Suppress("unused")
            @JvmField
            val CREATOR: Parcelable.Creator<Me> = templateCreator { Me() }
        }
    }

    class MeUpcomingDates : ProfileTemplate(R.drawable.bg_cast_pill_me) {
        override fun describeContents() = 0
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        companion object {
            @Suppress("unused")
            @JvmField
            val CREATOR: Parcelable.Creator<MeUpcomingDates> = templateCreator { MeUpcomingDates() }
        }
    }

    class Partner : ProfileTemplate(R.drawable.bg_partner_profile) {
        override fun describeContents() = 0
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        companion object {
            @Suppress("unused")
            @JvmField
            val CREATOR: Parcelable.Creator<Partner> = templateCreator { Partner() }
        }
    }

    class PartnerUpcomingDates : ProfileTemplate(R.drawable.bg_cast_pill_partner) {
        override fun describeContents() = 0
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        companion object {
            @Suppress("unused")
            @JvmField
            val CREATOR: Parcelable.Creator<PartnerUpcomingDates> = templateCreator { PartnerUpcomingDates() }
        }
    }

    class Pet : ProfileTemplate(R.drawable.bg_pet_profile) {
        override fun describeContents() = 0
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        companion object {
            @Suppress("unused")
            @JvmField
            val CREATOR: Parcelable.Creator<Pet> = templateCreator { Pet() }
        }
    }

    class PetUpcomingDates : ProfileTemplate(R.drawable.bg_pet_cast_pill) {
        override fun describeContents() = 0
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        companion object {
            @Suppress("unused")
            @JvmField
            val CREATOR: Parcelable.Creator<PetUpcomingDates> = templateCreator { PetUpcomingDates() }
        }
    }
}

/** Reads back the single int a template wrote; the CREATOR's own type picks the subclass. */
private inline fun <reified T : ProfileTemplate> templateCreator(crossinline create: () -> T) =
    object : Parcelable.Creator<T> {
        override fun createFromParcel(source: Parcel): T {
            // The value is read only to move past the int that writeToParcel stored and is then
            // discarded, so any stored int yields the same template.
            source.readInt()
            return create()
        }

        // arrayOfNulls needs T at runtime, which is why the helper is inline with a reified T;
        // newArray(3) gives three null slots.
        override fun newArray(size: Int): Array<T?> = arrayOfNulls(size)
    }
