package com.moengage.inapp.internal.model.meta

import com.moengage.inapp.internal.model.enums.ScreenOrientation
import com.moengage.inapp.model.enums.InAppPosition
import com.moengage.inapp.model.enums.InAppType
import com.moengage.inapp.model.CampaignContext

/**
 * What the server says about a live campaign before its payload is fetched. Times are epoch
 * seconds.
 */
internal data class CampaignMeta(
    val campaignId: String,
    val campaignName: String,
    val expiryTime: Long,
    val lastUpdatedTime: Long,
    val displayControl: DisplayControl,
    val templateType: String,
    val deliveryControl: DeliveryControl,
    val trigger: Trigger?,
    val campaignContext: CampaignContext?,
    val inAppType: InAppType,
    val position: InAppPosition?,
    val supportedOrientations: Set<ScreenOrientation>
)
