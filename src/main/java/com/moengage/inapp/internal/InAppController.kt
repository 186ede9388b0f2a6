package com.moengage.inapp.internal

import android.app.Activity
import android.content.Context
import com.moengage.core.internal.model.DataClearRequestTriggerPoint
import com.moengage.core.internal.model.Event
import com.moengage.core.internal.model.SdkInstance
import com.moengage.core.internal.notifier.userstate.UserStateData
import com.moengage.inapp.internal.model.SyncType
import com.moengage.inapp.internal.model.enums.CampaignTriggerType
import com.moengage.inapp.internal.model.enums.EvaluationStatusCode
import com.moengage.inapp.internal.model.meta.InAppCampaign
import java.util.concurrent.ConcurrentHashMap

/**
 * The in-app work of one instance: syncs the live campaigns, shows the general campaign of the
 * current screen, and builds and shows a campaign once it is chosen.
 */
internal class InAppController(val sdkInstance: SdkInstance) {

    private val tag = "InApp_11.2.0_InAppController"

    val viewHandler = ViewHandler(sdkInstance)

    private val evaluator = Evaluator(sdkInstance)

    val metaSyncManager = MetaSyncManager(sdkInstance)

    /**
     * Fetches the live campaigns through the meta sync manager, which refreshes the cache and
     * hands the events kept for the sync to the triggered in-app handler; a [userStateData] of an
     * identity change syncs only when the user's identity differs from the one last synced.
     */
    fun syncInAppMeta(context: Context, syncType: SyncType, userStateData: UserStateData?) {
        sdkInstance.logger.print { "$tag syncInAppMeta() : $syncType" }
        userStateData?.let { sdkInstance.logger.print(message = UserStateLogMessage(this, it, 0)) }
        metaSyncManager.syncMeta(context, syncType, userStateData, MetaSyncCallback(this, 0), MetaSyncCallback(this, 1))
    }

    fun onMetaSyncSuccess(context: Context) {
        sdkInstance.logger.print(message = SessionLogMessage(this, 3))
    }

    fun onMetaSyncFailed() {
        sdkInstance.logger.print { "$tag onMetaSyncFailed() : " }
    }

    /**
     * Syncs the campaigns, then shows the first eligible general campaign, by priority, on the
     * current activity.
     */
    fun showInAppIfPossible(context: Context) {
        syncInAppMeta(context, SyncType.IMMEDIATE, null)
        val cache = InAppInstanceProvider.getCacheForInstance(sdkInstance)
        val campaign = findEligibleCampaign(context, cache.generalCampaign, CampaignTriggerType.SCREEN_LOAD) ?: run {
            sdkInstance.logger.print { "$tag showInAppIfPossible() : no eligible campaign" }
            return
        }
        buildAndShowInApp(context, campaign, null, CampaignTriggerType.SCREEN_LOAD)
    }

    /**
     * The eligible campaign of highest priority among [campaigns], or null.
     */
    fun findEligibleCampaign(
        context: Context,
        campaigns: List<InAppCampaign>,
        triggerType: CampaignTriggerType
    ): InAppCampaign? {
        val repository = InAppInstanceProvider.getRepositoryForInstance(context, sdkInstance)
        val cache = InAppInstanceProvider.getCacheForInstance(sdkInstance)
        val screenName = InAppModuleManager.getCurrentActivityName()
        val currentTime = System.currentTimeMillis() / 1000
        val capSettings = repository.getFrequencyCappingSettings()
        val showHistory = repository.getShowHistory()
        return campaigns.sortedByDescending { it.campaignMeta.deliveryControl.priority }.firstOrNull { campaign ->
            // The stored state is read again, so a show a moment ago counts.
            val current = campaign.copy(campaignState = repository.getCampaignState(campaign.campaignMeta.campaignId))
            evaluator.evaluateCampaign(
                current, screenName, cache.inAppContext, repository.getLastShowTime(),
                repository.getGlobalDelay(), currentTime
            ) == EvaluationStatusCode.SUCCESS && evaluator.evaluateFrequencyCapRules(
                current, triggerType, capSettings, showHistory, cache.sessionStartTime, currentTime
            ) == EvaluationStatusCode.SUCCESS
        }
    }

    /**
     * Fetches the campaign's payload and shows it on the current activity; one campaign is
     * processed at a time and a campaign already on screen is not shown twice.
     */
    fun buildAndShowInApp(context: Context, campaign: InAppCampaign, event: Event?, triggerType: CampaignTriggerType) {
        val campaignId = campaign.campaignMeta.campaignId
        val cache = InAppInstanceProvider.getCacheForInstance(sdkInstance)
        val instanceId = sdkInstance.instanceMeta.instanceId
        if (cache.visibleCampaigns[instanceId]?.contains(campaignId) == true || !cache.processingCampaigns.add(campaignId)) {
            sdkInstance.logger.print { "$tag buildAndShowInApp() : $campaignId is visible or being processed" }
            return
        }
        var isHandedToView = false
        try {
            val activity: Activity = InAppModuleManager.getActivity() ?: run {
                sdkInstance.logger.print { "$tag buildAndShowInApp() : no activity to show on" }
                return
            }
            val repository = InAppInstanceProvider.getRepositoryForInstance(context, sdkInstance)
            val payload = repository.fetchCampaignPayload(campaign, activity.javaClass.name, event) ?: return
            isHandedToView = true
            // The show is counted once the view is on screen; until then the campaign stays in
            // processing so a second trigger does not show it again.
            viewHandler.showInApp(activity, payload) { isShown ->
                if (isShown) {
                    repository.updateCampaignStateOnShow(campaignId, System.currentTimeMillis() / 1000, triggerType)
                    cache.visibleCampaigns.getOrPut(instanceId) { ConcurrentHashMap.newKeySet() }.add(campaignId)
                }
                cache.processingCampaigns.remove(campaignId)
            }
        } finally {
            if (!isHandedToView) cache.processingCampaigns.remove(campaignId)
        }
    }

    /**
     * Called when a shown campaign leaves the screen.
     */
    fun onInAppDismissed(campaignId: String) {
        InAppInstanceProvider.getCacheForInstance(sdkInstance)
            .visibleCampaigns[sdkInstance.instanceMeta.instanceId]?.remove(campaignId)
    }

    fun onAppBackground(context: Context) {
        sdkInstance.logger.print { "$tag onAppBackground() : " }
        InAppModuleManager.showInAppStateForInstanceCache.remove(sdkInstance.instanceMeta.instanceId)
    }

    /**
     * The user logged out: the stored campaigns, their show counts and the cached state are
     * dropped, so the next user starts from a fresh meta sync.
     */
    fun onLogout(context: Context) {
        sdkInstance.logger.print { "$tag onLogout() : " }
        dropUserData(context, sdkInstance)
    }

    /**
     * The user is no longer the one the campaigns were synced for (unregistered, deleted, or the
     * environment changed): the stored campaigns and the cached state are dropped.
     */
    fun clearData(context: Context, sdkInstance: SdkInstance, triggerPoint: DataClearRequestTriggerPoint) {
        sdkInstance.logger.print { "$tag clearData() : $triggerPoint" }
        dropUserData(context, sdkInstance)
    }

    /**
     * Done under the meta sync lock, so a sync running now ends before the campaigns are dropped
     * and does not store them again afterwards.
     */
    private fun dropUserData(context: Context, sdkInstance: SdkInstance) {
        synchronized(metaSyncManager.metaSyncLock) {
            metaSyncManager.resetMetaSyncStatus()
            InAppInstanceProvider.getRepositoryForInstance(context, sdkInstance).clearData()
            InAppInstanceProvider.getCacheForInstance(sdkInstance).clear()
            InAppModuleManager.showInAppStateForInstanceCache.remove(sdkInstance.instanceMeta.instanceId)
        }
    }

    /**
     * Another user is identified: the campaigns are synced again for them.
     */
    fun onUserStateChange(context: Context, data: UserStateData) {
        sdkInstance.logger.print(message = SessionLogMessage(this, 19))
        sdkInstance.logger.print { "$tag onUserStateChange() : $data" }
        metaSyncManager.resetMetaSyncStatus()
        syncInAppMeta(context, SyncType.IMMEDIATE, null)
    }

    /**
     * Core syncs its data: the campaigns are synced too when the last sync failed or is due.
     */
    fun syncData(context: Context, sdkInstance: SdkInstance) {
        sdkInstance.logger.print(message = SessionLogMessage(this, 15))
        syncInAppMeta(context, SyncType.IMMEDIATE, null)
    }

    /**
     * The sync interval passed: the campaigns are synced at once, whatever the last sync was.
     */
    fun syncAndResetData(context: Context, sdkInstance: SdkInstance) {
        sdkInstance.logger.print { "$tag syncAndResetData() : " }
        metaSyncManager.resetMetaSyncStatus()
        syncInAppMeta(context, SyncType.IMMEDIATE, null)
    }

    /**
     * Resumes the test in-app session stored on the device, if there is one.
     */
    fun handleTestInAppSession(context: Context) {
        val meta = InAppInstanceProvider.getRepositoryForInstance(context, sdkInstance).getTestInAppMetaData() ?: run {
            sdkInstance.logger.print { "$tag handleTestInAppSession() : no test in-app session" }
            return
        }
        InAppInstanceProvider.getCacheForInstance(sdkInstance).testInAppMeta = meta
        sdkInstance.logger.print(message = TestInAppLogMessage(this, meta, 2))
    }
}
