/*
 * Produces deferred values for in-app code. Most branches turn param0 and param1 into a log
 * message string, while branch 0 moves accessibility focus onto a view and returns Unit. Strings
 * are built only when invoke runs, so values read through references show their state at that
 * moment. Each branch casts its parameters to the types it expects, so a classId that does not
 * match the supplied objects fails with a ClassCastException inside invoke. Many branches read
 * only param1 and ignore param0.
 */
package com.moengage.inapp.internal

import android.app.Activity
import android.os.Build
import android.view.View
import com.google.android.gms.dynamite.zzk
import com.google.android.gms.tasks.zzab
import com.google.zxing.oned.UPCAWriter
import com.jalsanor.app.util.AutoClearedValue
import com.moengage.core.internal.model.network.UserIdentifiers
import com.moengage.inapp.internal.model.CampaignEntity
import com.moengage.inapp.internal.model.CampaignPayload
import com.moengage.inapp.internal.model.SyncType
import com.moengage.inapp.internal.model.configmeta.InAppConfigMeta
import com.moengage.inapp.internal.model.enums.SessionTerminationMeta
import com.moengage.inapp.internal.model.frequencycapping.DeviceLevelFrequencyData
import com.moengage.inapp.internal.model.frequencycapping.FrequencyCapSettings
import com.moengage.inapp.internal.model.frequencycapping.FrequencyData
import com.moengage.inapp.internal.model.meta.InAppCampaign
import com.moengage.inapp.internal.model.pushtoinapp.ActivePushToInApp
import com.moengage.inapp.model.InAppData
import kotlin.jvm.internal.Ref
import kotlinx.serialization.json.JsonObject

/**
 * param0 and param1 are untyped so that one class can serve every branch, and their meaning
 * depends entirely on classId.
 */
class UtilsLambda3(
  val classId: Int,
  val param0: Any?,
  val param1: Any?,
) : () -> Any? {
  /**
   * The logger argument is not stored. This constructor only fixes classId at 2 and puts the
   * campaign and the higher-priority id list into the slots branch 2 reads.
   */
  constructor(
    logger: DeliveryLogger,
    campaign: InAppCampaign,
    higherPriorityCampaignIds: List<*>,
  ) : this(2, campaign, higherPriorityCampaignIds)

  /**
   * Casts to generic collections such as List<String> are checked only against the raw collection
   * type. Element types are not verified here.
   */
  @Suppress("UNCHECKED_CAST")
  override fun invoke(): Any =
    when (classId) {
      0 -> {
      val view = param0 as View
      val payload = param1 as CampaignPayload
      zzk.`print$default`(0, null, CampaignPayloadLogMessage(payload, 0), 7)
      // Moves accessibility focus onto the in-app view.
      if (Build.VERSION.SDK_INT >= 28) {
        view.isScreenReaderFocusable = true
      }
      view.importantForAccessibility = 1
      zzk.`print$default`(0, null, ViewMessageOrDetach(0, view), 7)
      view.performAccessibilityAction(64, null)
      view.sendAccessibilityEvent(4)
      // Unit keeps invoke's non-null Any return for this branch, which exists only for its side
      // effects.
      Unit
    }
      1 -> {
      val state = param0 as zzab
      val activity = param1 as Activity
      // Orientation is read from the activity's current configuration when invoke runs, not when
      // the lambda was created.
      val activityConfiguration =
        activity.resources.configuration.orientation

      "InApp_11.2.0_ConfigurationChangeHandler handleInAppsOnOrientationChange() : " +
      "Dismiss & Re-render InApp if required ${state.zza as UPCAWriter?}, ${activity.javaClass.name} - $activityConfiguration"
    }
      2 -> {
      val campaign = param0 as InAppCampaign
      val higherPriorityCampaignIds = param1 as List<String>
      "InApp_11.2.0_DeliveryLogger logHighPriorityCampaignsAvailableError() : Campaign-id: ${campaign.campaignMeta.campaignId}, " +
      "reason: PRT_HIGH_PRT_CMP_AVL, " + "higherPriorityCampaignIds: $higherPriorityCampaignIds"
    }
      3 -> {
      // param0 is unused here, and only the stats JsonObject from param1 goes into the message.
      val statsV1 = param1 as JsonObject
      val statsMessage = "InApp_11.2.0_DeliveryLogger writeStatsToStorage() : Recorded v1 Stats: $statsV1"

      statsMessage
    }
      4 -> {
      // Only the list size is logged, so an empty list yields a message for 0 campaigns.
      val campaignSessionUnchangedFailure = param1 as List<*>
      "InApp_11.2.0_DeliveryLogger logSessionUnchangedFailure() : logging session unchanged failures for " + "${campaignSessionUnchangedFailure.size} campaigns"
    }
      5 -> {
      val fcSettings = param1 as FrequencyCapSettings

      "InApp_11.2.0_Evaluator evaluateFrequencyCapping(): $fcSettings}"
    }
      6 -> {
      val appropriatePriorityCampaign = param1 as InAppCampaign

      "InApp_11.2.0_Evaluator getEligibleCampaignFromList() : " + "Suitable campaign found: ${appropriatePriorityCampaign.campaignMeta.campaignId}"
    }
      7 -> {
      // element is read when invoke runs, so the message shows whatever the captured variable
      // holds at that moment, including null if nothing was assigned.
      val eligibleCampaign = param1 as Ref.ObjectRef<*>

      "InApp_11.2.0_Evaluator getEligibleCampaignFromList() : " + "Eligible campaign: ${eligibleCampaign.element}"
    }
      8 -> {
      val currentFrequencyDataStats = param1 as Map<*, *>

      "InApp_11.2.0_Evaluator isCampaignEligibleForDisplay() : " + "frequencyCappingEvaluationStatus: " + "frequencyCappingEvaluationStatus " + "currentFrequencyDataStats: $currentFrequencyDataStats"
    }
      9 -> {
      val stringifyTargetingFcFalse = param0 as JsonObject
      val currentFrequencyDataStats = param1 as Map<*, *>

      "InApp_11.2.0_FrequencyCappingDataUtils fetchCurrentUserFrequencyDataAsJson(): $stringifyTargetingFcFalse \n " + "$currentFrequencyDataStats"
    }
      10 -> {
      val transientDeviceFcData = param0 as Map<*, *>
      val prevDeviceFcData = param1 as DeviceLevelFrequencyData
      "InApp_11.2.0_FrequencyCappingDataUtils updateDeviceLevelFrequencyDataOnPayloadFetch(): deviceDataFromPayload: $transientDeviceFcData currentDeviceFcData: $prevDeviceFcData"
    }
      11 -> {
      // param0 must be a String, so an instance id of any other type fails here before the message
      // is built.
      val instanceId = param0 as String

      val updatedCurrentDeviceFcData =
        param1 as Map<*, *>

      "InApp_11.2.0_FrequencyCappingDataUtils updateDeviceLevelFrequencyDataOnPayloadFetch(): updatedDeviceFcData for $instanceId: $updatedCurrentDeviceFcData"
    }
      12 -> {
      val currentDeviceFcData =
        param0 as Map<*, *>
      val fcSettings = param1 as FrequencyCapSettings

      "InApp_11.2.0_FrequencyCappingDataUtils resetSessionFrequencyCappingStats(): " + "currentDeviceFcData: $currentDeviceFcData, fcSettings: $fcSettings"
    }
      13 -> {
      val frequencyCappingUpdateSyncData = param0 as FrequencyData
      val lastUpdatedData = param1 as DeviceLevelFrequencyData
      "InApp_11.2.0_FrequencyCappingDataUtils updateAndSyncDeviceLevelFrequencyData(): $frequencyCappingUpdateSyncData lastUpdatedData:$lastUpdatedData"
    }
      14 -> {
      val contextBasedCampaigns = param1 as InAppCampaign

      "InApp_11.2.0_InAppController removeContextBasedInAppsIfRequired() : will validate context for " + " ${contextBasedCampaigns.campaignMeta.campaignId}"
    }
      15 -> {
      val removedCampaign = param1 as InAppConfigMeta

      "InApp_11.2.0_InAppController removeContextBasedInAppsIfRequired() : removing ${removedCampaign.campaignId}"
    }
      16 -> {
      val sessionEvaluationData = param1 as SessionTerminationMeta

      "InApp_11.2.0_InAppController onSessionTerminated(): TestInAppSession terminated: $sessionEvaluationData"
    }
      17 -> {
      val data = param1 as InAppData

      "InApp_11.2.0_InAppController notifyLifecycleChange() : Notifying Listener with data: $data"
    }
      18 -> {
      val type = param1 as SyncType
      "InApp_11.2.0_MetaSyncManager syncMeta(): user identifiers are unchanged, cancelling sync with $type"
    }
      19 -> {
      val identifiers = param1 as UserIdentifiers
      "InApp_11.2.0_MetaSyncManager syncMeta() : "+
      " identifiers: $identifiers"+
      " "
    }
      20 -> {
      // This nullable cast accepts a null param1, which prints as null in the message.
      val ref = param1 as ActivePushToInApp?
      "InApp_11.2.0_PushToInAppEventTriggerHandler updateActivePushToInAppOnLifecycle() : SHOWN swapped campaign=$ref"
    }
      21 -> {
      val entity = param1 as CampaignEntity
      "InApp_11.2.0_PushToInAppTargetResolver build() : skipping malformed entity ${entity.campaignId}"
    }
      22 -> {
      val payload = param1 as Map<*, *>
      "InApp_11.2.0_TriggeredInAppHandler onCampaignEvaluationSuccess() : $payload"
    }
      23 -> {
      // Both casts are unchecked. The message prints the two sets side by side, for example
      // current {a} next to campaign {b}.
      val currentContextSet = param0 as Set<String>
      val campaignContextSet = param1 as Set<String>
      "InApp_11.2.0_Utils isCampaignValidInContext() : " + "current" + "Context=" + "$currentContextSet, " + "campaign" + "Contexts=" + "$campaignContextSet "
    }
      24 -> {
      val inAppToShow = param1 as Ref.ObjectRef<*>
      "InApp_11.2.0_ViewBuilder showNudgeInApp() : " + "Suitable" + " InApp " + "${inAppToShow.element}"
    }
      25 -> {
      val campaignModel = param1 as CampaignPayload
      "InApp_11.2.0_ViewBuilder getPayloadForCampaign() : " + "Campaign " + "Payload: $campaignModel"
    }
      26 -> {
      val campaignModel = param1 as InAppCampaign

      "InApp_11.2.0_ViewHandler buildAndShowInApp() : " +
      "${"Could not create view for in-app campaign"} ${campaignModel.campaignMeta.campaignId})"
    }
      27 -> {
      val activeStatus = param1 as ActivePushToInApp
      "InApp_11.2.0_ViewHandler canShowInApp(): suppressed by active Push-To-InApp ${activeStatus.campaignId}"
    }
      28 -> {
      // The list is printed whole, so the message grows with the number of cached entries.
      val inAppsWithAutoDismissCachePostDismissal = param1 as List<*>
      "InApp_11.2.0_ViewHandler removeAutoDismissRunnable() : filtered cache $inAppsWithAutoDismissCachePostDismissal"
    }
      else -> {
      // This branch handles every classId outside 0 to 28, including negatives.
      val viewHandler = param0 as AutoClearedValue
      val activity = param1 as Activity
      val activityName = activity.javaClass.name
      // The set is looked up by the activity's class name. When there is no entry, the safe call
      // gives null, so the message reports null rather than 0 for an activity with no cached
      // runnables.
      val autoDismissRunnables = (viewHandler.viewBindingFactory as Map<*, *>)[activity.javaClass.name] as Set<*>?

      "InApp_11.2.0_ViewHandler autoDismissInAppIfRequired() : " + "auto dismiss cache size for $activityName is " + "${autoDismissRunnables?.size}"
    }
    }
}
