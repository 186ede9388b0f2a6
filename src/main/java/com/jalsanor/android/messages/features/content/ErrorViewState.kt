/*
 * Describes an error shown on the content screen: a message, a drawable resource, and flags for
 * network, refresh and HTTP errors. It parcels itself as one string followed by four ints, with
 * each flag written as 1 or 0. CREATOR reads them back in the same order.
 */
package com.jalsanor.android.messages.features.content

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.DrawableRes

data class ErrorViewState(
        @JvmField val errorMessage: String,
        @JvmField @DrawableRes val errorDrawable: Int,
        @JvmField val isNetworkError: Boolean,
        @JvmField val isRefreshError: Boolean,
        @JvmField val isHttpError: Boolean
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(errorMessage)
        dest.writeInt(errorDrawable)
        dest.writeInt(if (isNetworkError) 1 else 0)
        dest.writeInt(if (isRefreshError) 1 else 0)
        dest.writeInt(if (isHttpError) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ErrorViewState> =
            object : Parcelable.Creator<ErrorViewState> {
                // The !! relies on errorMessage having been written non-null, which its type
                // requires.
                override fun createFromParcel(parcel: Parcel) = ErrorViewState(
                    parcel.readString()!!, parcel.readInt(), parcel.readInt() != 0, parcel.readInt() != 0, parcel.readInt() != 0
                )

                override fun newArray(size: Int) = arrayOfNulls<ErrorViewState>(size)
            }
    }
}
