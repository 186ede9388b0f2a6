package com.moengage.inapp.internal

import android.content.Context
import com.moengage.core.internal.model.Event
import com.moengage.core.internal.model.SdkInstance
import com.moengage.inapp.internal.model.enums.CampaignTriggerType
import com.moengage.platform.internal.logger.PlatformLogLevel

/**
 * Shows the campaign a tracked event triggers: of the campaigns whose trigger the event meets,
 * the eligible one of highest priority. Events tracked before the first meta sync wait for it.
 */
internal class TriggeredInAppHandler(private val context: Context, private val sdkInstance: SdkInstance) {

    private val tag = "InApp_11.2.0_TriggeredInAppHandler"

    private val evaluator = Evaluator(sdkInstance)

    private val lock = Any()

    private val pendingLock = Any()

    fun showTriggeredInAppIfPossible(event: Event) {
        try {
            sdkInstance.logger.print { "$tag showTriggeredInAppIfPossible() : $event" }
            val cache = InAppInstanceProvider.getCacheForInstance(sdkInstance)
            synchronized(pendingLock) {
                if (!cache.hasMetaSynced) {
                    sdkInstance.logger.print { "$tag showTriggeredInAppIfPossible() : meta not synced, event kept" }
                    cache.pendingTriggerEvents.add(event)
                    return
                }
            }
            // One event is evaluated at a time, so two events do not both pass a frequency cap
            // the first show fills.
            synchronized(lock) {
                val controller = InAppInstanceProvider.getControllerForInstance(sdkInstance)
                val candidates = cache.triggerCampaigns[event.name].orEmpty()
                    .filter { evaluator.isTriggerSatisfied(it, event) }
                val campaign = controller.findEligibleCampaign(context, candidates, CampaignTriggerType.CUSTOM_EVENT) ?: run {
                    sdkInstance.logger.print { "$tag showTriggeredInAppIfPossible() : no eligible campaign for ${event.name}" }
                    return
                }
                controller.buildAndShowInApp(context, campaign, event, CampaignTriggerType.CUSTOM_EVENT)
            }
        } catch (t: Throwable) {
            sdkInstance.logger.print(PlatformLogLevel.ERROR, t) { "$tag showTriggeredInAppIfPossible() : " }
        }
    }

    /**
     * The meta sync succeeded: events are evaluated as they come from now on, and those that came
     * before the sync are evaluated.
     */
    fun onMetaSyncCompleted() {
        sdkInstance.logger.print { "$tag onMetaSyncCompleted() : " }
        val cache = InAppInstanceProvider.getCacheForInstance(sdkInstance)
        val pending = synchronized(pendingLock) {
            cache.hasMetaSynced = true
            val pendingEvents = cache.pendingTriggerEvents.toList()
            cache.pendingTriggerEvents.removeAll(pendingEvents)
            pendingEvents
        }
        pending.forEach { showTriggeredInAppIfPossible(it) }
    }

    fun onAppOpen() {
        sdkInstance.logger.print { "$tag onAppOpen() : " }
    }

    fun onSdkInitialised() {
        sdkInstance.logger.print { "$tag onSdkInitialised() : " }
    }
}
