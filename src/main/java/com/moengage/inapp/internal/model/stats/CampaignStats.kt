package com.moengage.inapp.internal.model.stats

import com.moengage.inapp.internal.serializers.CampaignStatsSerializer
import kotlinx.serialization.Serializable

/**
 * Any values need this custom serializer; LinkedHashMap keeps reasons in insertion order.
 */
@Serializable(with = CampaignStatsSerializer::class)
internal data class CampaignStats(val reasons: LinkedHashMap<String, Any>) {

    override fun toString(): String {
        return "CampaignStats(reasons=$reasons)"
    }

}
