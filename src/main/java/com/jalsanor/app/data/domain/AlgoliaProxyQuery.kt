/*
 * Holds a search query for a proxy endpoint. toMap flattens it into bracket-indexed form
 * parameters. Parcelable support moves it between Android components. writeToParcel and
 * Creator.createFromParcel must keep the same field order: query, page, pageSize and indexName,
 * then a count followed by that many string lists.
 */
package com.jalsanor.app.data.domain

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

@Suppress("UNUSED")
data class AlgoliaProxyQuery(
    @SerializedName("query")
    val query: String? = "",
    val page: Int = 1,
    val pageSize: Int = 20,
    val indexName: String = "",
    @SerializedName("facetFilters")
    val facetFilters: List<List<String>> = listOf()
) : Parcelable {

    /**
     * Every key is prefixed with index so that several queries can share one map. For example,
     * index 0 with page 2 gives "0[params][page]" mapped to "2". A null query is sent as an empty
     * string.
     */
    fun toMap(index: Int = 0): HashMap<String, String> {
        val hashMap: HashMap<String, String> = hashMapOf(
            "$index[indexName]" to indexName,
            "$index[params][query]" to (query ?: ""),
            "$index[params][page]" to "$page",
            "$index[params][hitsPerPage]" to "$pageSize"
        )
        // Each filter is keyed by its outer and inner positions. For example, facetFilters [[a,
        // b]] yields "...[facetFilters][0][0]" = a and "...[facetFilters][0][1]" = b.
        facetFilters.forEachIndexed { facetIndex, filters ->
            filters.forEachIndexed { filterIndex, filter ->
                hashMap["$index[params][facetFilters][$facetIndex][$filterIndex]"] = filter
            }
        }
        return hashMap
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeString(query)
            writeInt(page)
            writeInt(pageSize)
            writeString(indexName)
            // The list count is written first, so the reader knows how many string lists follow.
            writeInt(facetFilters.size)
            facetFilters.forEach {
                writeStringList(it)
            }
        }
    }

    class Creator : Parcelable.Creator<AlgoliaProxyQuery> {
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): AlgoliaProxyQuery = AlgoliaProxyQuery(
            parcel.readString(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readString()!!,
            mutableListOf<List<String>?>().apply {
                // Reads exactly as many lists as the count written before them, so a count of zero
                // gives an empty list.
                repeat(parcel.readInt()) {
                    add(parcel.createStringArrayList())
                }
            } as List<List<String>>
        )

        override fun newArray(size: Int): Array<AlgoliaProxyQuery?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AlgoliaProxyQuery> = Creator()
    }
}
