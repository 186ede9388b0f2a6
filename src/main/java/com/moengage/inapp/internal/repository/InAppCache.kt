package com.moengage.inapp.internal.repository

import com.moengage.core.internal.model.SdkInstance
import com.moengage.inapp.config.InAppWebViewConfiguration
import com.moengage.inapp.internal.DelayedInAppData
import com.moengage.inapp.internal.model.meta.InAppCampaign
import java.util.concurrent.ConcurrentHashMap

/**
 * The in-app state of one instance kept in memory: the live campaigns split by how they start
 * (general ones on a screen, triggered ones by their event), the campaigns on screen or being
 * processed, the app's in-app contexts and the events that came before the first meta sync.
 */
internal class InAppCache(val sdkInstance: SdkInstance) {

    @Volatile
    var generalCampaign: List<InAppCampaign> = emptyList()
        private set

    /**
     * Triggered campaigns by the name of the event that triggers them.
     */
    @Volatile
    var triggerCampaigns: Map<String, List<InAppCampaign>> = emptyMap()
        private set

    val campaigns: List<InAppCampaign>
        get() = generalCampaign + triggerCampaigns.values.flatten()

    /**
     * Campaign ids on screen, by instance id.
     */
    val visibleCampaigns: MutableMap<String, MutableSet<String>> = ConcurrentHashMap()

    val processingCampaigns: MutableSet<String> = ConcurrentHashMap.newKeySet()

    /**
     * Campaigns waiting out their display delay, by campaign id.
     */
    val scheduledCampaigns: MutableMap<String, DelayedInAppData> = ConcurrentHashMap()

    @Volatile
    var inAppContext: Set<String> = emptySet()

    @Volatile
    var hasMetaSynced: Boolean = false

    /**
     * The settings HTML campaigns' web views are made with.
     */
    val inAppWebviewConfiguration = InAppWebViewConfiguration()

    /**
     * When the in-app session began (epoch seconds): the first use of the module in this process,
     * then each change of the user session.
     */
    @Volatile
    var sessionStartTime: Long = System.currentTimeMillis() / 1000

    /**
     * Event names tracked before the first meta sync; they are evaluated once it completes.
     */
    val pendingTriggerEvents: MutableList<com.moengage.core.internal.model.Event> = java.util.concurrent.CopyOnWriteArrayList()

    fun updateCache(campaigns: List<InAppCampaign>) {
        generalCampaign = campaigns.filter { it.campaignMeta.trigger == null }
        triggerCampaigns = campaigns.filter { it.campaignMeta.trigger != null }
            .groupBy { it.campaignMeta.trigger!!.eventName }
    }

    fun clear() {
        updateCache(emptyList())
        visibleCampaigns.clear()
        processingCampaigns.clear()
        pendingTriggerEvents.clear()
        hasMetaSynced = false
    }

    /**
     * The running test in-app session, null when none.
     */
    @Volatile
    var testInAppMeta: com.moengage.inapp.internal.model.testinapp.TestInAppMeta? = null

    /**
     * The events of the running test in-app session not yet sent.
     */
    val testInAppEvents: MutableList<com.moengage.inapp.internal.model.testinapp.TestInAppEventTrackingData> =
        java.util.concurrent.CopyOnWriteArrayList()
}
