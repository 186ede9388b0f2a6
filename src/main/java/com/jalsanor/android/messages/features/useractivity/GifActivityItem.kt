/*
 * Records a GIF message the user acted on at a given date, together with a head id, tagged with
 * type "gif" for Gson.
 */
package com.jalsanor.android.messages.features.useractivity

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName
import com.jalsanor.android.messages.api.model.messages.Message

import java.util.Date

@Keep
data class GifActivityItem(
    @SerializedName("date") override val date: Date,
    @SerializedName("message") val message: Message,
    @SerializedName("head_id") val headId: Long
) : ActivityItem {
    @SerializedName("type") val type = "gif"
    override val id: String
        get() = message.shortName + "-" + headId

    override fun sameContent(other: ActivityItem): Boolean {
        // Equal ids count as the same content, and the date is ignored.
        return other is GifActivityItem && other.id == id
    }
}
