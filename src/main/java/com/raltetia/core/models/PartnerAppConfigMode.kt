package com.raltetia.core.models

import android.os.Parcel
import android.os.Parcelable

/**
 * The partner's display choices for a placement: its colour mode and whether it draws edge to
 * edge.
 */
class PartnerAppConfigMode(val colorMode: ColorMode, val edgeToEdgeDisplay: Boolean) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(colorMode.name)
        dest.writeInt(if (edgeToEdgeDisplay) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PartnerAppConfigMode> {
            override fun createFromParcel(source: Parcel): PartnerAppConfigMode =
                PartnerAppConfigMode(ColorMode.valueOf(source.readString()!!), source.readInt() != 0)

            override fun newArray(size: Int): Array<PartnerAppConfigMode?> = arrayOfNulls(size)
        }
    }
}
