/*
 * Records a card the user acted on at a given date, with an optional map of castings, tagged with
 * type "card" for Gson.
 */
package com.jalsanor.android.messages.features.useractivity

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName
import com.jalsanor.android.messages.api.model.messages.Card

import java.util.Date
import java.util.HashMap

@Keep
data class CardActivityItem(
    @SerializedName("date") override val date: Date,
    @SerializedName("card") val card: Card,
    @SerializedName("castings") val castings: HashMap<Int, Long>?
) : ActivityItem {
    @SerializedName("type") val type: String = "card"
    /**
     * Joins the card's shortName with the castings' values, e.g. "abc-[5, 7]", or "abc-null" when
     * castings is null.
     */
    override val id: String
        get() = card.shortName + "-" + this.castings?.values

    override fun sameContent(other: ActivityItem): Boolean {
        // Compares the castings maps too, because the id reflects only their values and not their
        // keys.
        return other is CardActivityItem && other.id == id && other.castings == castings
    }
}
