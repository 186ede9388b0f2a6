package com.moengage.inapp.internal.model.configmeta

import com.moengage.inapp.internal.InAppModuleManager
import com.moengage.inapp.internal.model.HtmlCampaignPayload

/**
 * An HTML campaign on screen, kept to show it again after a configuration change; it is on the
 * activity in front when it is made.
 */
internal open class HtmlInAppConfigMeta(
    instanceId: String,
    open val campaignPayload: HtmlCampaignPayload,
    val containerId: Int
) : InAppConfigMeta(instanceId, campaignPayload.campaignId, InAppModuleManager.notNullCurrentActivityName, campaignPayload) {
    override fun toString(): String =
        "HtmlInAppConfigMeta(${super.toString()}, containerId=$containerId)"
}
