/*
 * Parcelable snapshot of ContentViewState that stores item ids and a head id instead of full
 * objects. writeToParcel and CREATOR must agree on field order: the string list, the long, then
 * three booleans as ints. After those come error and tags, each preceded by an int marker of 1
 * when present or 0 when null.
 */
package com.jalsanor.android.messages.features.content

import android.os.Parcel
import android.os.Parcelable

data class ContentViewStateParcelable(
        val itemIds: List<String>,
        val headId: Long,
        val inProgress: Boolean,
        val hasMoreItems: Boolean,
        val reloaded: Boolean,
        val error: ErrorViewState?,
        val tags: TagsViewState?
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeStringList(itemIds)
        dest.writeLong(headId)
        dest.writeInt(if (inProgress) 1 else 0)
        dest.writeInt(if (hasMoreItems) 1 else 0)
        dest.writeInt(if (reloaded) 1 else 0)
        // apply returns its receiver, so the elvis branch that writes 0 runs only when error is
        // null. Otherwise the marker 1 is followed by the error's own fields.
        error?.apply {
            dest.writeInt(1)
            error.writeToParcel(dest, flags)
        } ?: dest.writeInt(0)
        tags?.apply {
            dest.writeInt(1)
            tags.writeToParcel(dest, flags)
        } ?: dest.writeInt(0)
    }


    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ContentViewStateParcelable> =
            object : Parcelable.Creator<ContentViewStateParcelable> {
                // Reads the fields back in exactly the order writeToParcel wrote them. Each nested
                // state is read only after a nonzero marker.
                override fun createFromParcel(parcel: Parcel) = ContentViewStateParcelable(
                    parcel.createStringArrayList()!!, parcel.readLong(), parcel.readInt() != 0, parcel.readInt() != 0, parcel.readInt() != 0,
                    if (parcel.readInt() == 0) null else ErrorViewState.CREATOR.createFromParcel(parcel),
                    if (parcel.readInt() == 0) null else TagsViewState.CREATOR.createFromParcel(parcel)
                )

                override fun newArray(size: Int) = arrayOfNulls<ContentViewStateParcelable>(size)
            }

        /**
         * EMPTY has no items, uses headId -1 for no head, and sets both inProgress and
         * hasMoreItems to true.
         */
        @JvmField
        val EMPTY = ContentViewStateParcelable(emptyList(), -1L, true, true, reloaded = false, error = null, tags = null)
    }
}
