package com.moengage.inapp.internal

import com.moengage.condition.evaluator.ConditionEvaluator
import com.moengage.core.internal.model.Event
import com.moengage.core.internal.model.SdkInstance
import com.moengage.inapp.internal.model.enums.EvaluationStatusCode
import com.moengage.inapp.internal.model.meta.InAppCampaign
import org.json.JSONObject

/**
 * Decides whether a campaign may be shown now: its expiry, screen and context rules, its
 * frequency cap (most shows and least delay between two) and the delay between any two in-apps.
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
