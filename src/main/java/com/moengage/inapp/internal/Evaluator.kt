package com.moengage.inapp.internal

import android.content.Context
import com.moengage.condition.evaluator.ConditionEvaluator
import com.moengage.core.internal.model.Event
import com.moengage.core.internal.model.SdkInstance
import com.moengage.inapp.internal.model.enums.CampaignTriggerType
import com.moengage.inapp.internal.model.enums.EvaluationStatusCode
import com.moengage.inapp.internal.model.InAppGlobalState
import com.moengage.inapp.internal.model.frequencycapping.FrequencyData
import com.moengage.inapp.internal.model.frequencycapping.FrequencyDataStatsType
import com.moengage.inapp.internal.model.frequencycapping.TriggerFrequencyCapRule
import com.moengage.inapp.internal.model.frequencycapping.TimeUnit
import com.moengage.inapp.internal.model.meta.InAppCampaign
import org.json.JSONObject

/**
 * Decides whether a campaign may be shown now: its expiry, screen, context and orientation rules,
 * its frequency cap (most shows and least delay between two), the delay between any two in-apps
 * and the device-level caps on in-apps shown per day, hour or session.
 */
internal class Evaluator(val sdkInstance: SdkInstance) {

    private val tag = "InApp_11.2.0_Evaluator"

    /**
     * Whether [campaign] may be shown now, in this order: its expiry, screen and context rules,
     * the orientations it supports, its own cap (most shows, least delay between two), the least
     * delay between any two in-apps ([globalState], epoch seconds) and the device-level caps of
     * the stored frequency capping settings against the in-apps shown before ([dataStats]).
     */
    fun isCampaignEligibleForDisplay(
        campaign: InAppCampaign,
        inAppContext: Set<String>,
        currentActivityName: String,
        globalState: InAppGlobalState,
        currentOrientation: Int,
        isNotificationEnabled: Boolean,
        context: Context,
        triggerType: CampaignTriggerType,
        dataStats: Map<FrequencyDataStatsType, FrequencyData>
    ): EvaluationStatusCode {
        val meta = campaign.campaignMeta
        val state = campaign.campaignState
        val frequencyCapping = meta.deliveryControl.frequencyCapping
        val currentTime = globalState.currentDeviceTime
        val screenNames = meta.displayControl.rules.screenNames
        val status = when {
            currentTime > meta.expiryTime -> EvaluationStatusCode.EXPIRY
            !screenNames.isNullOrEmpty() && currentActivityName !in screenNames -> EvaluationStatusCode.INVALID_SCREEN
            !isCampaignValidInContext(sdkInstance, inAppContext, meta.displayControl.rules.context) ->
                EvaluationStatusCode.INVALID_CONTEXT
            !canShowInAppInCurrentOrientation(currentOrientation, meta.supportedOrientations) ->
                EvaluationStatusCode.ORIENTATION_NOT_SUPPORTED
            // A count of 0 sets no limit on the shows.
            frequencyCapping.maxCount > 0 && state.showCount >= frequencyCapping.maxCount ->
                EvaluationStatusCode.CAMPAIGN_PURPOSE_SERVED
            state.lastShowTime + frequencyCapping.minimumDelay > currentTime -> EvaluationStatusCode.CAMPAIGN_DELAY
            !frequencyCapping.ignoreGlobalDelay && globalState.lastShowTime + globalState.globalDelay > currentTime ->
                EvaluationStatusCode.GLOBAL_DELAY
            else -> evaluateFrequencyCapping(context, campaign, triggerType, dataStats)
        }
        sdkInstance.logger.print { "$tag isCampaignEligibleForDisplay() : ${meta.campaignId}: $status" }
        return status
    }

    /**
     * Checks the device-level caps: the cap on all campaigns, then the cap on the campaign's
     * trigger type. A rule counts the in-apps shown in its window: the last [TimeUnit.DAY] period
     * days (today included), the last hour, or the current session.
     */
    private fun evaluateFrequencyCapping(
        context: Context,
        campaign: InAppCampaign,
        triggerType: CampaignTriggerType,
        dataStats: Map<FrequencyDataStatsType, FrequencyData>
    ): EvaluationStatusCode {
        val settings = InAppInstanceProvider.getRepositoryForInstance(context, sdkInstance).localRepository
            .getFrequencyCappingSettings()
        if (settings == null || campaign.campaignMeta.deliveryControl.frequencyCapping.ignoreGlobalFrequencyCapping) {
            return EvaluationStatusCode.SUCCESS
        }
        val triggerRule: Triple<TriggerFrequencyCapRule?, (FrequencyData) -> Int, EvaluationStatusCode>? = when (triggerType) {
            CampaignTriggerType.CUSTOM_EVENT -> Triple(settings.customEvent, { it.customEvent },
                EvaluationStatusCode.FREQUENCY_CAPPING_CUSTOM_EVENT_TRIGGER_LIMIT_REACHED)
            CampaignTriggerType.SCREEN_LOAD -> Triple(settings.screenLoad, { it.screenLoad },
                EvaluationStatusCode.FREQUENCY_CAPPING_SCREEN_LOAD_TRIGGER_LIMIT_REACHED)
            CampaignTriggerType.SESSION_START -> Triple(settings.sessionStart, { it.sessionStart },
                EvaluationStatusCode.FREQUENCY_CAPPING_SESSION_START_TRIGGER_LIMIT_REACHED)
            CampaignTriggerType.SHOW_PREVIEW -> null
        }
        val rules = listOfNotNull(
            Triple(settings.allCampaigns, { data: FrequencyData -> data.allCampaigns },
                EvaluationStatusCode.FREQUENCY_CAPPING_ALL_CAMPAIGNS_LIMIT_REACHED),
            triggerRule
        )
        for ((rule, counter, failure) in rules) {
            if (rule == null) continue
            val windows = when (rule.unit) {
                TimeUnit.DAY -> FrequencyDataStatsType.entries.take(rule.period.coerceIn(1, 7))
                TimeUnit.HOUR -> listOf(FrequencyDataStatsType.LAST_HOUR)
                TimeUnit.SESSION -> listOf(FrequencyDataStatsType.LAST_SESSION)
            }
            val count = windows.sumOf { window -> dataStats[window]?.let(counter) ?: 0 }
            if (count >= rule.max) {
                sdkInstance.logger.print { "$tag evaluateFrequencyCapping() : ${campaign.campaignMeta.campaignId}: $failure" }
                return failure
            }
        }
        return EvaluationStatusCode.SUCCESS
    }

    /**
     * Whether the tracked event meets the campaign's trigger: the same name and, when the trigger
     * has an attribute condition, attributes that satisfy it.
     */
    fun isTriggerSatisfied(campaign: InAppCampaign, event: Event): Boolean {
        val trigger = campaign.campaignMeta.trigger ?: return false
        if (trigger.eventName != event.name) return false
        val condition = trigger.attributes ?: return true
        if (condition.isEmpty()) return true
        return ConditionEvaluator(JSONObject(condition.toString()), JSONObject(event.attributes.toString())).evaluate()
    }
}
