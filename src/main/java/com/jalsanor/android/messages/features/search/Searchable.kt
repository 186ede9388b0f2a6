/*
 * Wraps a search query, the text the user typed and the source of the search into a Parcelable
 * value, so it can be passed in an Android Bundle or Intent. The parcel holds the query, then the
 * typed text, then the source's ordinal, and CREATOR reads them back in that same order.
 */
package com.jalsanor.android.messages.features.search

import android.os.Parcel
import android.os.Parcelable

class Searchable {
    enum class SearchSource {
        DEFAULT_TERM, NEW, SUGGESTED, RECENT_SEARCH, RELATED, DEEPLINK, TILE, DEEPLINK_VIA_BIRTHDAY_ALERT
    }

    data class Search(val query: String, val typedQuery: String?, var source: SearchSource) : Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, i: Int) {
            parcel.writeString(query)
            parcel.writeString(typedQuery)
            // The source is written as its boxed ordinal, so reordering or inserting SearchSource
            // constants changes which source a parcel restores.
            parcel.writeValue(this.source.ordinal)
        }

        companion object {
            // Reads the fields in the order written by writeToParcel; the source is stored by ordinal
            @JvmField
            val CREATOR: Parcelable.Creator<Search> = object : Parcelable.Creator<Search> {
                override fun createFromParcel(parcel: Parcel): Search {
                    // The query is read with !!, so a parcel whose first string is null throws a
                    // NullPointerException here.
                    return Search(
                        parcel.readString()!!,
                        parcel.readString(),
                        SearchSource.values()[parcel.readValue(Int::class.java.classLoader) as Int]
                    )
                }

                override fun newArray(size: Int): Array<Search?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }
}
