package com.moengage.pushbase.model

/**
 * This class denotes the time and attributes of the campaign.
 */
internal data class CampaignAttributes(
    val sentTime: Long,
    val attributes: HashMap<*, *>
)
