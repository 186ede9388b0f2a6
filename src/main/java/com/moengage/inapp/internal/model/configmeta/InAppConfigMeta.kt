package com.moengage.inapp.internal.model.configmeta

import com.moengage.inapp.internal.InAppModuleManager
import com.moengage.inapp.internal.model.InAppContainer
import com.moengage.inapp.internal.model.enums.ScreenOrientation
import com.moengage.inapp.model.enums.InAppType
import com.moengage.inapp.model.CampaignContext

/**
 * A campaign on screen, as the module keeps it to show it again after a configuration change: its
 * instance, its id and container id, the orientations it may be shown in, its type, name and
 * context, and a native campaign's primary container ([platformData]). It is on the activity in
 * front when it is made.
 */
internal open class InAppConfigMeta(
    val instanceId: String,
    val campaignId: String,
    val containerId: Int,
    val orientation: Set<ScreenOrientation>,
    val inAppType: InAppType,
    val templateType: String,
    val campaignName: String,
    val campaignContext: CampaignContext?,
    val platformData: InAppContainer?
) {
    val activityName: String = InAppModuleManager.notNullCurrentActivityName

    override fun toString(): String =
        "InAppConfigMeta(instanceId=$instanceId, campaignId=$campaignId, containerId=$containerId, " +
            "activityName=$activityName, templateType=$templateType)"
}
