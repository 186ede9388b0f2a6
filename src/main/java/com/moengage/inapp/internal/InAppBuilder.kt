/*
 * Decides whether an event should show a triggered in-app campaign and, if so, fetches and
 * displays it. The main method runs a chain of guards: module enabled, sync done, event is a
 * trigger event, campaigns exist, a campaign's trigger condition matches the event attributes, an
 * eligible campaign is chosen against the global state, and display config allows it. Only then
 * does it build a campaign request with the event name, transformed attributes and current time,
 * fetch the payload, and hand it either to the self-handled callback or to the controller for
 * rendering. evaluateCondition is the per-campaign filter used inside that chain.
 */
package com.moengage.inapp.internal

import android.content.Context
import com.moe.pushlibrary.MoEHelper
import com.moengage.core.SdkConfig
import com.moengage.core.internal.data.events.transformEventAttributesForEvaluationPackage
import com.moengage.core.internal.logger.Logger
import com.moengage.core.internal.model.Event
import com.moengage.core.internal.utils.MoEUtils
import com.moengage.evaluator.ConditionEvaluator
import com.moengage.inapp.internal.model.TriggerRequestMeta
import com.moengage.inapp.internal.model.meta.InAppCampaign
import com.moengage.inapp.internal.model.meta.Trigger
import com.moengage.inapp.internal.model.network.CampaignRequest
import org.json.JSONObject

internal class InAppBuilder {
    /**
     * Log prefix used on every message from this class.
     */
    val tag: String = "InApp_5.1.00_InAppBuilder"

    /**
     * Triggers an in apps for the given event
     *
     * @param event   event for which in app has to be dispatched
     */
    fun buildAndShowTriggerInApp(context: Context, event: Event) {
        try {
            Logger.v("$tag buildAndShowTriggerInApp() : $event")

            val repository = Injection.getRepository(context, SdkConfig.getConfig())

            val inAppController = InAppController.getInstance()

            if (!repository.isModuleEnabled()) {
                Logger.v("$tag buildAndShowTriggerInApp() : InApp Module is disabled. Cannot show in-app.")
                return
            }

            // Campaign data must be synced before triggers are evaluated; until then each trigger
            // event is dropped here, not queued.
            if (!inAppController.isInAppSynced()) {
                Logger.v("$tag buildAndShowTriggerInApp() : Cannot show trigger in-app as sync is pending")
                return
            }

            InAppUtils.logCurrentInAppState(context)
            val engine = InAppEvaluator()
            // Cheap membership check against the cached trigger-event names, done before any
            // campaign lookup or condition evaluation.
            if (!repository.getCache().getTriggerEvents().contains(event.name)) {
                Logger.v("$tag buildAndShowTriggerInApp() : Given event is not a trigger event, event name: " + event.name)
                return
            }

            // Gets all the campaigns configure for the given event
            val campaignsList = repository.getCampaignsForEvent(event.name)
            if (campaignsList.isEmpty()) {
                Logger.v("$tag buildAndShowTriggerInApp() : No campaign for given event, This is strange.")
                return
            }

            // filter campaigns based on the conditions
            val satisfingCampaignsList = ArrayList<InAppCampaign>()
            for (campaign in campaignsList) {
                val transformedAttributes = transformEventAttributesForEvaluationPackage(event.attributes)

                val trigger = campaign.campaignMeta.trigger
                // Campaigns with no trigger are skipped; a trigger whose primary condition has no
                // attributes matches any event, because evaluateCondition returns true for it.
                if (trigger != null && evaluateCondition(trigger, transformedAttributes)) {
                    satisfingCampaignsList.add(campaign)
                }
            }

            // No campaign satisfies the filters. return from here
            if (satisfingCampaignsList.size == 0) {
                Logger.v("$tag buildAndShowTriggerInApp() : No campaign satisfies the filter condition.")
                return
            }

            // `satisfingCampaignsList` now contains all the qualifying campaigns.

            // get the global in-app state for InApp
            val inAppGlobalState = repository.getGlobalState()
            val instance = MoEHelper.getInstance(context)
            // get the eligible campaign from the qualifying campaigns
            val selectedCampaigns = engine.getEligibleCampaignFromList(satisfingCampaignsList, inAppGlobalState, instance.getAppContext())

            if (selectedCampaigns == null) {
                Logger.v("$tag buildAndShowTriggerInApp() : Did not find any suitable in-app")
                return
            }
            // Self-handled campaigns bypass the display-config check; for other template types the
            // check is given the full matching list, not just the chosen campaign.
            if (selectedCampaigns.campaignMeta.templateType != "SELF_HANDLED" && !inAppController.canShowInAppForConfig(context, satisfingCampaignsList)) {
                Logger.v("$tag buildAndShowTriggerInApp() : Cannot show in-app for config.")
                return
            }

            // `selectedCampaigns` now contains the eligible campaign

            Logger.v("$tag buildAndShowTriggerInApp() : Suitable Campaign: $selectedCampaigns")

            val baseRequest = repository.baseRequest()

            val campaignId = selectedCampaigns.campaignMeta.campaignId
            val screenName = inAppController.getCurrentActivityName()
            val instance1 = MoEHelper.getInstance(context)

            val appContext = instance1.getAppContext()
            // Attributes are transformed again for the request body, in the same form used for
            // condition evaluation above.
            val transformedAttributes = transformEventAttributesForEvaluationPackage(event.attributes)
            val eventTime = MoEUtils.currentISOTime()
            val triggerRequestMeta = TriggerRequestMeta(event.name, transformedAttributes, eventTime)

            val campaignRequest = CampaignRequest(baseRequest, campaignId, screenName, appContext, triggerRequestMeta)
            // Fetches the payload for the chosen campaign, passing its persistent delivery-control
            // flag through to the repository.
            val campaignPayload =
                    repository.fetchCampaignPayload(
                            campaignRequest, selectedCampaigns.campaignMeta.deliveryControl.persistent)

            if (campaignPayload == null) {
                Logger.v("$tag buildAndShowTriggerInApp() : Campaign Payload is empty. Cannot show campaign.")
                return
            }
            // Dispatch uses the payload's own template type, which is read separately from the
            // campaign meta's template type used in the config check above.
            if (campaignPayload.templateType == "SELF_HANDLED") {
                InAppController.getInstance().onSelfHandledAvailable(campaignPayload)
            } else {
                inAppController.buildAndShowInApp(context, selectedCampaigns, campaignPayload)
            }
        } catch (ex: Exception) {
            Logger.e("$tag buildAndShowTriggerInApp() : ", ex)
        }
    }

    /**
     * This function evaluates a single condition against the transformed attributes from an event.
     *
     * @param condition The trigger whose primary condition is evaluated.
     * @param eventAttributesTransformed The transformed attributes of the event.
     * @return `true` if the condition is met or has no attributes, `false` otherwise.
     */
    fun evaluateCondition(condition: Trigger, eventAttributesTransformed: JSONObject): Boolean {
        // Starts false so that an exception from the evaluator yields a non-match.
        var result = false
        try {
            Logger.v("$tag execute() : Attribute JSON for evaluation $eventAttributesTransformed")
            // A null or empty attribute filter means the trigger has no conditions, so every event
            // with this name matches.
            result = if (condition.primaryCondition.attributes == null || condition.primaryCondition.attributes.length() == 0) {
                true
            } else {
                ConditionEvaluator(condition.primaryCondition.attributes, eventAttributesTransformed).evaluate()
            }
        } catch (ex: Exception) {
            Logger.e("$tag evaluateCondition() : ", ex)
        }

        Logger.v("$tag evaluateCondition() : Evaluation result: $result")
        return result
    }
}
