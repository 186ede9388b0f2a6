/*
 * Builds a text for one campaign, chosen by an integer kind, each time invoke is called, so the
 * payload is read at that moment. Most kinds append only campaignId. Kind 1 adds the in-app type
 * name. Kind 3 appends the whole payload's string form. Any kind above 12, or any negative kind,
 * uses the last branch.
 */
package com.moengage.inapp.internal

import com.google.android.gms.tasks.zzab
import com.moengage.inapp.internal.model.CampaignPayload

class CampaignDisplayLogMessage(val campaignPayload: CampaignPayload, val kind: Int) : Function0<String> {
    override fun invoke(): String {
        return when (kind) {
            0 -> "InApp_11.2.0_Utils requestAccessibilityFocus() : Requesting accessibility focus for InApp: " + campaignPayload.campaignId
            1 -> "InApp_11.2.0_ConfigurationChangeHandler saveLastInAppShownData() : Saving last in-app shown data: " + campaignPayload.campaignId + " " + campaignPayload.inAppType.name
            // Adding a Char to a String appends that single character, so this text ends with a
            // space.
            2 -> "InApp_11.2.0_InAppModuleManager addInAppToViewHierarchy(): showing campaign " + campaignPayload.campaignId + ' '
            // This uses the payload's own toString, so the output changes whenever
            // CampaignPayload's string form changes.
            3 -> "getContainerIdFromCampaignPayload() : " + campaignPayload
            4 -> "showDelayInApp(): Executing for campaignId:" + campaignPayload.campaignId
            5 -> "showDelayInApp(): Module disabled. Cannot show campaign: " + campaignPayload.campaignId + '.'
            6 -> "showDelayInApp(): Remove campaignId:" + campaignPayload.campaignId + " from cache"
            7 -> "showDelayInApp(): Campaign " + campaignPayload.campaignId + " not eligible for display"
            8 -> "showDelayInApp(): Executing for campaignId: " + campaignPayload.campaignId
            9 -> "InApp_11.2.0_ViewEngineUtils onNavigateBack() : skipping as InAppView of campaign " + campaignPayload.campaignId + " is not attached to a window"
            // Kinds 10 to 12 and the fallback share the same numeric prefix.
            10 -> "16842961 addOnBackInvokedCallback() " + campaignPayload.campaignId
            11 -> "16842961 onViewDetachedFromWindow(): OnBackInvoked " + campaignPayload.campaignId
            12 -> "16842961 onViewAttachedToWindow(): OnBackInvoked " + campaignPayload.campaignId
            else -> "16842961 OnBackInvoked() " + campaignPayload.campaignId
        }
    }

    // The marker argument only selects this overload, which always builds kind 1.
    constructor(marker: zzab, campaignPayload: CampaignPayload) : this(campaignPayload, 1)
}
