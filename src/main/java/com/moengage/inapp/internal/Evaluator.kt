package com.moengage.inapp.internal

import com.moengage.condition.evaluator.ConditionEvaluator
import com.moengage.core.internal.model.Event
import com.moengage.core.internal.model.SdkInstance
import com.moengage.inapp.internal.model.enums.CampaignTriggerType
import com.moengage.inapp.internal.model.enums.EvaluationStatusCode
import com.moengage.inapp.internal.model.frequencycapping.FrequencyCapSettings
import com.moengage.inapp.internal.model.frequencycapping.TimeUnit
import com.moengage.inapp.internal.model.meta.InAppCampaign
import org.json.JSONObject

/**
 * Decides whether a campaign may be shown now: its expiry, screen and context rules, its
 * frequency cap (most shows and least delay between two), the delay between any two in-apps and
 * the device-level caps on in-apps shown per day, hour or session.
 */
internal class Evaluator(private val sdkInstance: SdkInstance) {

    private val tag = "InApp_11.2.0_Evaluator"

    /**
     * @param lastShowTime when any in-app was last shown, epoch seconds.
     * @param globalDelay least seconds between two in-apps.
     * @param currentTime epoch seconds.
     */
    fun evaluateCampaign(
        campaign: InAppCampaign,
        screenName: String?,
        appContext: Set<String>,
        lastShowTime: Long,
        globalDelay: Long,
        currentTime: Long
    ): EvaluationStatusCode {
        val meta = campaign.campaignMeta
        val state = campaign.campaignState
        val frequencyCapping = meta.deliveryControl.frequencyCapping
        val status = when {
            currentTime > meta.expiryTime -> EvaluationStatusCode.EXPIRY
            !meta.displayControl.rules.screenNames.isNullOrEmpty() &&
                screenName !in meta.displayControl.rules.screenNames!! -> EvaluationStatusCode.INVALID_SCREEN
            !meta.displayControl.rules.context.isNullOrEmpty() &&
                meta.displayControl.rules.context!!.intersect(appContext).isEmpty() -> EvaluationStatusCode.INVALID_CONTEXT
            // A count of 0 sets no limit on the shows.
            frequencyCapping.maxCount > 0 && state.showCount >= frequencyCapping.maxCount ->
                EvaluationStatusCode.CAMPAIGN_PURPOSE_SERVED
            state.lastShowTime + frequencyCapping.minimumDelay > currentTime -> EvaluationStatusCode.CAMPAIGN_DELAY
            !frequencyCapping.ignoreGlobalDelay && lastShowTime + globalDelay > currentTime ->
                EvaluationStatusCode.GLOBAL_DELAY
            else -> EvaluationStatusCode.SUCCESS
        }
        sdkInstance.logger.print { "$tag evaluateCampaign() : ${meta.campaignId}: $status" }
        return status
    }

    /**
     * Checks the device-level caps of [settings] against the in-apps shown before: the cap on all
     * campaigns, then the cap on the campaign's trigger type. A window is the rule's period in
     * days or hours back from [currentTime], or the session that began at [sessionStartTime].
     */
    fun evaluateFrequencyCapRules(
        campaign: InAppCampaign,
        triggerType: CampaignTriggerType,
        settings: FrequencyCapSettings?,
        showHistory: List<Pair<Long, CampaignTriggerType>>,
        sessionStartTime: Long,
        currentTime: Long
    ): EvaluationStatusCode {
        if (settings == null || campaign.campaignMeta.deliveryControl.frequencyCapping.ignoreGlobalFrequencyCapping) {
            return EvaluationStatusCode.SUCCESS
        }
        val triggerRule = when (triggerType) {
            CampaignTriggerType.CUSTOM_EVENT -> settings.customEvent to EvaluationStatusCode.FREQUENCY_CAPPING_CUSTOM_EVENT_TRIGGER_LIMIT_REACHED
            CampaignTriggerType.SCREEN_LOAD -> settings.screenLoad to EvaluationStatusCode.FREQUENCY_CAPPING_SCREEN_LOAD_TRIGGER_LIMIT_REACHED
            CampaignTriggerType.SESSION_START -> settings.sessionStart to EvaluationStatusCode.FREQUENCY_CAPPING_SESSION_START_TRIGGER_LIMIT_REACHED
            CampaignTriggerType.SHOW_PREVIEW -> null to EvaluationStatusCode.SUCCESS
        }
        val rules = listOf(
            Triple(settings.allCampaigns, null, EvaluationStatusCode.FREQUENCY_CAPPING_ALL_CAMPAIGNS_LIMIT_REACHED),
            Triple(triggerRule.first, triggerType, triggerRule.second)
        )
        for ((rule, type, failure) in rules) {
            if (rule == null) continue
            val windowStart = when (rule.unit) {
                TimeUnit.DAY -> currentTime - rule.period * 86_400L
                TimeUnit.HOUR -> currentTime - rule.period * 3_600L
                TimeUnit.SESSION -> sessionStartTime
            }
            val count = showHistory.count { (time, trigger) -> time >= windowStart && (type == null || trigger == type) }
            if (count >= rule.max) {
                sdkInstance.logger.print { "$tag evaluateFrequencyCapRules() : ${campaign.campaignMeta.campaignId}: $failure" }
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
