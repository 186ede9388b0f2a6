package com.moengage.inapp.model

/**
 * A campaign as the in-app events name it: its id, name and context.
 */
data class CampaignData(
    val campaignId: String,
    val campaignName: String,
    val campaignContext: CampaignContext?
)
