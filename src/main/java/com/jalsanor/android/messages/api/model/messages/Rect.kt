/*
 * Holds a width and height that Gson reads from and writes to JSON under the keys width and
 * height, and that can travel in a Parcel, where CREATOR rebuilds it through the Parcel
 * constructor.
 */
package com.jalsanor.android.messages.api.model.messages

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class Rect(
    @SerializedName("width")
    val width: Int,
    @SerializedName("height")
    val height: Int
) : Parcelable {
    /**
     * Reads width then height, the same order writeToParcel writes them; changing either side
     * alone would swap the two values.
     */
    constructor(source: Parcel) : this(
            source.readInt(),
            source.readInt()
    )

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(width)
        writeInt(height)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Rect> = object : Parcelable.Creator<Rect> {
            override fun createFromParcel(source: Parcel): Rect = Rect(source)

            override fun newArray(size: Int): Array<Rect?> = arrayOfNulls(size)
        }
    }
}

/** The older name of Rect, still used by the old head-cut screens. */
typealias Dimensions = Rect
