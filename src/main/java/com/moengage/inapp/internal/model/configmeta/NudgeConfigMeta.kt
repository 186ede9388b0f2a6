package com.moengage.inapp.internal.model.configmeta

import com.moengage.inapp.internal.model.InAppContainer
import com.moengage.inapp.internal.model.enums.ScreenOrientation
import com.moengage.inapp.model.enums.InAppPosition
import com.moengage.inapp.model.enums.InAppType
import com.moengage.inapp.model.CampaignContext

/**
 * A native nudge on screen, with the [position] it takes.
 */
internal class NudgeConfigMeta(
    instanceId: String,
    campaignId: String,
    containerId: Int,
    orientation: Set<ScreenOrientation>,
    position: InAppPosition?,
    inAppType: InAppType,
    templateType: String,
    campaignName: String,
    campaignContext: CampaignContext?,
    platformData: InAppContainer?
) : InAppConfigMeta(
    instanceId, campaignId, containerId, orientation, inAppType, templateType, campaignName, campaignContext, platformData
) {
    /**
     * A nudge with no position set may take any free one.
     */
    val position: InAppPosition = position ?: InAppPosition.ANY

    override fun toString(): String = "NudgeConfigMeta(${super.toString()}, position=$position)"
}
