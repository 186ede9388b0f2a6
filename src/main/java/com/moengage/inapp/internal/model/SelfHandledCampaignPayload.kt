package com.moengage.inapp.internal.model

/**
 * A self-handled campaign: the app draws it itself from [customPayload].
 */
internal data class SelfHandledCampaignPayload(
    val campaignId: String,
    val customPayload: String
)
