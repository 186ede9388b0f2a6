package com.jalsanor.android.messages.api.model.messages

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.util.Date

/**
 * A piece of content the app lists and casts: an e-card or a message (clip, GIF, video).
 */
interface ContentItem : Parcelable {
    val id: String
    val name: String
    val shortName: String
    val updatedAt: Date
    val assets: AssetCollection?
    val isCasted: Boolean
    val type: ContentType

    fun isValid(): Boolean

    fun isClip(): Boolean = type == ContentType.SY_CLIP

    enum class Endpoint {
        @SerializedName("messages")
        MESSAGES,

        @SerializedName("ecards")
        CARDS
    }
}
