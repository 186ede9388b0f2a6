package com.moengage.inapp.internal.model.configmeta

import com.moengage.inapp.internal.model.HtmlCampaignPayload

/**
 * An HTML campaign on screen, kept to show it again after a configuration change.
 */
internal open class HtmlInAppConfigMeta(
    instanceId: String,
    open val campaignPayload: HtmlCampaignPayload,
    containerId: Int
) : InAppConfigMeta(
    instanceId,
    campaignPayload.campaignId,
    containerId,
    campaignPayload.supportedOrientations,
    campaignPayload.inAppType,
    campaignPayload.templateType,
    campaignPayload.campaignName,
    campaignPayload.campaignContext,
    null
) {
    override fun toString(): String =
        "HtmlInAppConfigMeta(${super.toString()}, containerId=$containerId)"
}
