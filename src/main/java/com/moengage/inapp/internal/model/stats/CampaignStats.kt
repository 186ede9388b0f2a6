package com.moengage.inapp.internal.model.stats

import com.moengage.inapp.internal.serializers.CampaignStatsSerializer
import kotlinx.serialization.Serializable

/**
 * Written through this custom serializer as a plain map; LinkedHashMap keeps reasons in insertion
 * order.
 */
@Serializable(with = CampaignStatsSerializer::class)
internal data class CampaignStats(val reasons: LinkedHashMap<String, MutableList<InAppStatEvent>>) {

    override fun toString(): String {
        return "CampaignStats(reasons=$reasons)"
    }

}
