package com.moengage.inapp.internal.repository

import com.moengage.inapp.internal.model.configmeta.InAppConfigMeta
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The campaigns on screen across instances, kept so a configuration change (rotation) can show
 * them again on the recreated activity: nudges by activity name, and the one pop-up or
 * full-screen campaign.
 */
internal object InAppGlobalCache {

    val lastShownNudges: MutableMap<String, MutableList<InAppConfigMeta>> = ConcurrentHashMap()

    @Volatile
    var lastShownGeneralCampaign: InAppConfigMeta? = null

    fun onInAppShown(meta: InAppConfigMeta, isNudge: Boolean) {
        if (isNudge) {
            val nudges = lastShownNudges.getOrPut(meta.activityName) { CopyOnWriteArrayList() }
            nudges.removeAll { it.campaignId == meta.campaignId }
            nudges.add(meta)
        } else {
            lastShownGeneralCampaign = meta
        }
    }

    fun onInAppDismissed(campaignId: String) {
        lastShownNudges.values.forEach { nudges -> nudges.removeAll { it.campaignId == campaignId } }
        if (lastShownGeneralCampaign?.campaignId == campaignId) lastShownGeneralCampaign = null
    }

    /**
     * The activity is gone for good: its campaigns are not shown again.
     */
    fun clearActivity(activityName: String) {
        lastShownNudges.remove(activityName)
        if (lastShownGeneralCampaign?.activityName == activityName) lastShownGeneralCampaign = null
    }
}
