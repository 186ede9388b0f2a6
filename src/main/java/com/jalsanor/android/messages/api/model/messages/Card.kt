/*
 * Models a card content item that Gson builds from JSON and that is passed between Android
 * components as a Parcelable. The secondary constructor rebuilds a card from a Parcel by reading
 * fields in exactly the order writeToParcel writes them, so the two must change together.
 * assetType is transient and never parcelled, so it comes back null after a round trip. The helper
 * methods derive display and validity state from the cast counts, variations and assets.
 */
package com.jalsanor.android.messages.api.model.messages

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.jalsanor.app.data.domain.AssetType
import com.jalsanor.app.data.domain.isDenied
import java.util.Date

@Keep
data class Card(
    @SerializedName("id")
    override val id: String,
    @SerializedName("container")
    private val container: String = "",
    @SerializedName("downloadable")
    private val downloadable: Boolean = false,
    @SerializedName("name")
    override val name: String,
    @SerializedName("shortName")
    override val shortName: String,
    @SerializedName("updatedAt")
    override val updatedAt: Date,
    @SerializedName("variations")
    val variations: CardVariationCollection? = null,
    @SerializedName("assets")
    override val assets: AssetCollection?,
    @SerializedName("castCount")
    val castCount: List<Int>,
    @SerializedName("isStarringYou")
    override val isCasted: Boolean,
    @SerializedName("premium")
    val isPremium: Boolean,
    @SerializedName("type")
    override val type: ContentType = ContentType.UNKNOWN,
    @SerializedName("videoFormat")
    val videoFormat: String,
    @SerializedName("videoCategory")
    val videoCategory: String,
    @Transient
    val assetType: AssetType? = null
) : ContentItem, Parcelable {

    /**
     * Reads must mirror writeToParcel one for one, and booleans arrive as ints where 1 means true;
     * a missing or extra read shifts every later field.
     */
    constructor(source: Parcel) : this(
        source.readString()!!,
        source.readString()!!,
        1 == source.readInt(),
        source.readString()!!,
        source.readString()!!,
        source.readSerializable() as Date,
        source.readParcelable(
            CardVariationCollection::class.java
                .classLoader
        ),
        source.readParcelable(AssetCollection::class.java.classLoader),
        ArrayList<Int>().run {
            // readList fills the new list in place, and run then returns that list as castCount.
            source.readList(this, Int::class.java.classLoader)
            this
        },
        1 == source.readInt(),
        1 == source.readInt(),
        ContentType.values()[source.readInt()],
        source.readString()!!,
        source.readString()!!
    )

    fun getCardVariation(castingsSize: Int): CardVariation? {
        // Variations are keyed by the cast count as a string, so 2 looks up "2"; the !! throws
        // when variations is null.
        return variations!![castingsSize.toString()]
    }

    fun getCastCountString(): String {
        val sorted = castCount.sortedBy { it }
        if (sorted.isEmpty()) return ""
        if (sorted.size == 1) return sorted.first().toString()
        val min = sorted.minOrNull()!!
        val max = sorted.maxOrNull()!!
        // A gap-free run prints as a range: [3,1,2] sorts to [1,2,3], and max-min is 2, which
        // equals size-1, giving "1-3"; [1,3] gives "1, 3".
        return if (max - min == sorted.size - 1) {
            "$min-$max"
        } else {
            sorted.joinToString()
        }
    }

    fun isDownloadDisabled(): Boolean = !downloadable

    fun isSingleCast(): Boolean = castCount.size == 1 && castCount[0] == 1

    /**
     * A card is valid only if the user is cast, a thumbnail exists, the variations validate and
     * the card is not denied.
     */
    override fun isValid(): Boolean {
        return isCasted && assets?.thumbnail != null && variations?.isValid() == true
                && !isDenied()
    }

    override fun isClip(): Boolean = super<ContentItem>.isClip()

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(id)
        writeString(container)
        writeInt((if (downloadable) 1 else 0))
        writeString(name)
        writeString(shortName)
        writeSerializable(updatedAt)
        writeParcelable(variations, 0)
        writeParcelable(assets, 0)
        writeList(castCount)
        writeInt((if (isCasted) 1 else 0))
        writeInt((if (isPremium) 1 else 0))
        // The type travels as its ordinal, so reordering the ContentType entries breaks parcels
        // that the constructor reads.
        writeInt(type.ordinal)
        writeString(videoFormat)
        writeString(videoCategory)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Card> = object : Parcelable.Creator<Card> {
            override fun createFromParcel(source: Parcel): Card = Card(source)
            override fun newArray(size: Int): Array<Card?> = arrayOfNulls(size)
        }
    }
}
