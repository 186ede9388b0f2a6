/*
 * Holds a list of parcelable tag items and a color int, and carries them through a Parcel.
 * writeToParcel writes the item count, then each item, then the color, and CREATOR reads them back
 * in that same order. equals and hashCode use both fields.
 */
package com.jalsanor.android.messages.features.content;

import android.os.Parcel;
import android.os.Parcelable;


import java.util.ArrayList;

public final class TagsViewState implements Parcelable {

    public static final Parcelable.Creator<TagsViewState> CREATOR = new Parcelable.Creator<TagsViewState>() {
        public TagsViewState createFromParcel(Parcel parcel) {
            // The reads must mirror writeToParcel: count first, then that many items, then the
            // color. Reading the color earlier would shift every later value.
            int tagCount = parcel.readInt();
            // A negative count makes this ArrayList constructor throw IllegalArgumentException. A
            // count of zero skips the loop and gives an empty list.
            ArrayList tags = new ArrayList(tagCount);
            for (int index = 0; index != tagCount; ++index) {
                tags.add(parcel.readParcelable(TagsViewState.class.getClassLoader()));
            }
            return new TagsViewState(parcel.readInt(), tags);
        }

        public TagsViewState[] newArray(int size) {
            return new TagsViewState[size];
        }
    };

    public final ArrayList items;
    public final int color;

    /**
     * The first argument becomes color. The list is stored as given, so later changes to it show
     * through items.
     */
    public TagsViewState(int i, ArrayList items) {
        this.items = items;
        this.color = i;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            return (obj instanceof TagsViewState) && this.items.equals(((TagsViewState) obj).items) && this.color == ((TagsViewState) obj).color;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.color) + (this.items.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "TagsViewState(items=" + this.items + ", color=" + this.color + ")";
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // On a null dest, getClass throws NullPointerException before anything is written.
        dest.getClass();
        dest.writeInt(this.items.size());
        // Each element is cast to Parcelable here, so a non-Parcelable element throws
        // ClassCastException partway through the write.
        for (Parcelable parcelable : (ArrayList<Parcelable>) this.items) {
            dest.writeParcelable(parcelable, flags);
        }
        dest.writeInt(this.color);
    }
}
