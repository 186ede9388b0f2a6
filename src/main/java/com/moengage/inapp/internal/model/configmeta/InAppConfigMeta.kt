package com.moengage.inapp.internal.model.configmeta

import com.moengage.inapp.internal.model.CampaignPayload

/**
 * A campaign on screen, as the module keeps it to show it again after a configuration change: its
 * instance, its id, the activity it is on and its payload.
 */
internal open class InAppConfigMeta(
    val instanceId: String,
    val campaignId: String,
    val activityName: String,
    val payload: CampaignPayload
) {
    override fun toString(): String =
        "InAppConfigMeta(instanceId=$instanceId, campaignId=$campaignId, activityName=$activityName)"
}
