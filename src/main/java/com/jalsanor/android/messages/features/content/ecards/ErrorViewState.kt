/*
 * Holds an error message, a drawable resource id and three flags, made Parcelable so they can
 * travel in a Bundle. The fields go out as a string, an int, then each Boolean as an int of 1 or
 * 0, and the secondary constructor reads them back in that same order.
 */
package com.jalsanor.android.messages.features.content.ecards

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.DrawableRes

data class ErrorViewState(
    val errorMessage: String,
    @DrawableRes val errorDrawable: Int,
    val isNetworkError: Boolean,
    val isRefreshError: Boolean,
    val isHttpError: Boolean
) : Parcelable {

    /**
     * A null message reads back as "", and any flag value other than 1 reads as false.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "", parcel.readInt(), parcel.readInt() == 1, parcel.readInt() == 1, parcel.readInt() == 1
    )

    /**
     * The write order must match the read order in the secondary constructor, or every later field
     * is misread.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.also {
            it.writeString(errorMessage)
            it.writeInt(errorDrawable)
            it.writeInt(if (isNetworkError) 1 else 0)
            it.writeInt(if (isRefreshError) 1 else 0)
            it.writeInt(if (isHttpError) 1 else 0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<ErrorViewState> {
            override fun createFromParcel(parcel: Parcel): ErrorViewState {
                return ErrorViewState(parcel)
            }

            override fun newArray(size: Int): Array<ErrorViewState?> {
                return arrayOfNulls(size)
            }
        }
    }
}
