package com.jalsanor.android.messages.api.model.messages

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.util.Date
import kotlinx.parcelize.Parcelize

/**
 * A message (clip, GIF or video) from the messages endpoint or a search hit; unlike a Card it has
 * no variations, its assets are the thumbnail and the video.
 */
@Keep
@Parcelize
data class Message(
    @SerializedName("id")
    override val id: String,
    @SerializedName("name")
    override val name: String,
    @SerializedName("shortName")
    override val shortName: String,
    @SerializedName("container")
    val container: String = "messages",
    @SerializedName("assets")
    override val assets: AssetCollection?,
    @SerializedName("updatedAt")
    override val updatedAt: Date,
    @SerializedName("isStarringYou")
    override val isCasted: Boolean,
    @SerializedName("type")
    override val type: ContentType = ContentType.UNKNOWN
) : ContentItem {

    /**
     * Usable only with a thumbnail to show.
     */
    override fun isValid(): Boolean = assets?.thumbnail != null
}
