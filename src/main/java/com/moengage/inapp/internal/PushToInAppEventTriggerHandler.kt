/*
 * Decides which visible campaigns an incoming Push to In-App campaign should dismiss, finds Push
 * to In-App campaigns and their source push id in the per-instance cache, and clears the active
 * Push to In-App entry. The companion lookups only read the cache passed in. The release method
 * works on the instance's shared active entry, which other callers may swap concurrently.
 */
package com.moengage.inapp.internal

import com.moengage.core.internal.model.SdkInstance
import com.moengage.inapp.internal.model.meta.InAppCampaign
import com.moengage.inapp.internal.repository.InAppCache

/**
 * The [PushToInAppEventTriggerHandler] class looks up Push to In-App campaigns in the cache
 * and tracks the active Push to In-App campaign.
 *
 * @param sdkInstance The SDK instance associated with the Push to In-App campaigns.
 *
 */
internal class PushToInAppEventTriggerHandler(private val sdkInstance: SdkInstance) {

    internal companion object {
        internal fun campaignsToDismissForIncomingPushToInApp(
            incomingInAppCampaign: InAppCampaign,
            inAppVisibleCampaignSlots: ArrayList<InAppCampaign>
        ): Set<String> {
            // With nothing visible, the incoming campaign has nothing to replace.
            if (inAppVisibleCampaignSlots.isEmpty()) {
                return emptySet()
            }

            val incomingCampaignId = incomingInAppCampaign.campaignMeta.campaignId

            // Returns the ids of every visible campaign except the incoming one, with duplicates
            // merged: visible [A, B, A] with incoming A gives {B}.
            return inAppVisibleCampaignSlots
                .asSequence()
                .filterNot { it.campaignMeta.campaignId == incomingCampaignId }
                .filter { it.campaignMeta.campaignId != incomingInAppCampaign.campaignMeta.campaignId }
                .map { it.campaignMeta.campaignId }
                .toSet()
        }

        /**
         * Searches all source-push groups and returns the first campaign whose id matches, or null
         * if no group holds it.
         */
        fun findPushToInAppCampaign(
            cache: InAppCache,
            pushCampaignId: String
        ): InAppCampaign? =
            cache.pushToInAppCampaigns.values
                .asSequence()
                .flatMap { it.asSequence() }
                .firstOrNull { it.campaignMeta.campaignId == pushCampaignId }

        fun getSourcePushId(
            cache: InAppCache,
            pushCampaignId: String
        ): String? {
            // Returns the key of the first group holding the campaign, so the caller learns which
            // push produced it, or null if no group does.
            cache.pushToInAppCampaigns.forEach { (sourcePushId, campaigns) ->
                if (campaigns.any { it.campaignMeta.campaignId == pushCampaignId }) {
                    return sourcePushId
                }
            }
            return null
        }
    }

    internal fun releaseActivePushToInAppIfMatches(campaignId: String): Boolean {
        val atomic = InAppInstanceProvider.getCacheForInstance(sdkInstance).activePushToInApp
        val current = atomic.get() ?: return false
        // Only the matching campaign may be released; a mismatch leaves the active entry
        // untouched.
        if (current.campaignId != campaignId) return false
        // Retry the clear only while the same instance is still the active one.
        while (true) {
            if (atomic.compareAndSet(current, null)) {
                return true
            }
            // Another caller has replaced the entry, so it is no longer this campaign to clear.
            if (atomic.get() != current) return false
        }
    }
}
