/*
 * Groups content items under a named category with optional assets and a search query, and parcels
 * the whole structure for passing between Android components. writeToParcel emits name, shortName,
 * assets, an item count followed by each item, and finally the query. Creator.createFromParcel
 * reads them back in that same order, so both sides must change together. The shortName checks
 * pick out special categories by fixed keys.
 */
package com.jalsanor.android.messages.api.model.messages

import android.os.Parcel
import android.os.Parcelable
import com.jalsanor.app.data.domain.AlgoliaProxyQuery

data class Category(
    val name: String,
    val shortName: String,
    val assets: AssetCollection? = AssetCollection(),
    val items: List<ContentItem> = listOf(),
    val query: AlgoliaProxyQuery = AlgoliaProxyQuery(),
) : Parcelable {

    fun getThumbnail(): Asset? = assets?.thumbnail

    fun isAnniversaryDay(): Boolean = shortName == "anniversary"

    /**
     * Matching ignores case, and the category also needs a thumbnail whose everythingFilled
     * returns true.
     */
    fun isECard(): Boolean =
        shortName.equals("sy_music_video", ignoreCase = true)
                && assets != null && getThumbnail()?.everythingFilled() == true

    fun isFathersDay(): Boolean = shortName == "fathers_day"

    fun isMothersDay(): Boolean = shortName == "mothers_day"

    fun isValentinesDay(): Boolean = shortName == "valentines_day"

    class Creator : Parcelable.Creator<Category> {
        override fun createFromParcel(parcel: Parcel): Category = with(parcel) {
            val name = readString()
            val shortName = readString()
            val assets: AssetCollection? = readParcelable(
                Category::class.java.classLoader
            )
            // The count written ahead of the items tells how many parcelables to read.
            val itemsCount = readInt()
            val list = ArrayList<ContentItem?>(itemsCount)
            for (i in 0 until itemsCount) {
                list.add(
                    parcel.readParcelable(
                        Category::class.java.classLoader
                    )
                )
            }
            // The query is read last, by AlgoliaProxyQuery's own creator, to match its position in
            // writeToParcel.
            @Suppress("UNCHECKED_CAST")
            Category(
                name = name!!,
                shortName = shortName!!,
                assets = assets,
                items = list as List<ContentItem>,
                query = AlgoliaProxyQuery.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<out Category?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(name)
        writeString(shortName)
        writeParcelable(assets, flags)
        writeInt(items.size)
        items.forEach {
            writeParcelable(it, flags)
        }
        query.writeToParcel(dest, flags)
    }

    companion object {
        @JvmField
        val CREATOR = Creator()
    }
}
