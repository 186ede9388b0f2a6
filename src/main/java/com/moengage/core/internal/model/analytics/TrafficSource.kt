/*
 * Holds one traffic source's campaign attribution as nullable strings plus a string map of extras,
 * serialized by kotlinx.serialization with snake_case keys for three fields.
 */
package com.moengage.core.internal.model.analytics

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal class TrafficSource(
    val source: String? = null,
    val medium: String? = null,
    @SerialName("campaign_name")
    val campaignName: String? = null,
    @SerialName("campaign_id")
    val campaignId: String? = null,
    @SerialName("source_url")
    val sourceUrl: String? = null,
    val content: String? = null,
    val term: String? = null,
    val extras: Map<String, String> = emptyMap(),
) {
    companion object {
        /**
         * Returns an instance with every string null and extras empty, equal to any other such
         * instance.
         */
        fun emptySource() = TrafficSource()
    }

    // sourceUrl is deliberately left out of the comparison
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requires the exact same runtime class; a null other fails because other?.javaClass is
        // null.
        if (this::class.java != other?.javaClass) return false

        other as TrafficSource

        if (source != other.source) return false
        if (medium != other.medium) return false
        if (campaignName != other.campaignName) return false
        if (campaignId != other.campaignId) return false
        if (content != other.content) return false
        if (term != other.term) return false
        // Map equality compares entries by content, so extras insertion order does not matter.
        if (extras != other.extras) return false

        return true
    }

    override fun hashCode(): Int {
        // A fixed value gives instances equal under equals the same hash code.
        return 0
    }

    override fun toString(): String {
        // Includes sourceUrl, so two equal instances can print differently.
        return "TrafficSource(" +
            "campaignId=$campaignId, " +
            "source=$source, " +
            "medium=$medium, " +
            "campaignName=$campaignName, " +
            "sourceUrl=$sourceUrl, " +
            "content=$content, " +
            "term=$term, " +
            "extras=$extras" +
            ")"
    }
}
