/*
 * Holds one card record decoded from JSON, where several fields arrive under other keys through
 * SerialName, and exposes it via the Previewable properties. The preview type is derived from
 * templateGroupTypeName on each access, and the content type and preview URL follow from it.
 * Parcel support is written by hand, so writeToParcel and CREATOR must keep the same field order.
 */
package com.jalsanor.app.data.domain

import android.os.Parcel
import android.os.Parcelable
import com.jalsanor.android.messages.api.model.messages.ContentType
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.parcelize.parcelableCreator

@Serializable
data class CastedCard(
    val objectID: String,
    @SerialName("name")
    val title: String,
    val slug: String,
    val templateGroupTypeName: String = "",
    val premium: Boolean = false,
    @SerialName("thumbnail")
    private val previewImageURL: String? = null,
    @SerialName("mobileMp4Video")
    val mobileVideoURL: String? = null,
    @SerialName("previewVideo")
    val previewVideoURL: String? = null,
    @SerialName("video")
    val previewGIFURL: String? = null,
    val castNumOptions: List<Int> = emptyList(),
    val templatesByCastNum: List<SearchResultTemplate> = emptyList()
) : Previewable {
    override val id: String
        get() = objectID
    override val name: String
        get() = title
    override val shortName: String
        get() = slug
    override val previewURL: String?
        get() = when (previewableType) {
            PreviewableType.GIF -> previewGIFURL
            PreviewableType.ECARD -> previewImageURL
            else -> mobileVideoURL ?: previewVideoURL
        }
    override val type: ContentType
        get() = previewableType.contentType()

    override val previewableType: PreviewableType
        get() = PreviewableType.get(templateGroupTypeName)
    override val isSingleCast: Boolean
        get() = castNumOptions.size == 1 && castNumOptions[0] == 1

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(objectID)
        dest.writeString(title)
        dest.writeString(slug)
        dest.writeString(templateGroupTypeName)
        // The boolean is stored as 1 or 0 and read back as true for any nonzero value.
        dest.writeInt(if (premium) 1 else 0)
        dest.writeString(previewImageURL)
        dest.writeString(mobileVideoURL)
        dest.writeString(previewVideoURL)
        dest.writeString(previewGIFURL)
        // Each list is prefixed with its size so the reader knows how many entries follow; an
        // empty list writes just 0.
        dest.writeInt(castNumOptions.size)
        for (castNum in castNumOptions) dest.writeInt(castNum)
        dest.writeInt(templatesByCastNum.size)
        for (template in templatesByCastNum) {
            // Templates are written inline with no type marker and are read back with
            // SearchResultTemplate's creator.
            template.writeToParcel(dest, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CastedCard> = object : Parcelable.Creator<CastedCard> {
            override fun createFromParcel(parcel: Parcel): CastedCard {
                // Arguments are positional and follow the write order. The first four reads use !!
                // because those properties are non-null.
                return CastedCard(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt() != 0,
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt().let { size -> ArrayList<Int>(size).apply { repeat(size) { add(parcel.readInt()) } } },
                    parcel.readInt().let { size -> ArrayList<SearchResultTemplate>(size).apply { repeat(size) { add(parcelableCreator<SearchResultTemplate>().createFromParcel(parcel)) } } }
                )
            }

            override fun newArray(size: Int): Array<CastedCard?> {
                return arrayOfNulls(size)
            }
        }
    }
}
