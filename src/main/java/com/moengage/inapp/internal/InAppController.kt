package com.moengage.inapp.internal

import android.app.Activity
import android.content.Context
import com.moengage.core.internal.model.DataClearRequestTriggerPoint
import com.moengage.core.internal.model.Event
import com.moengage.core.internal.model.SdkInstance
import com.moengage.core.internal.notifier.userstate.UserStateData
import com.moengage.inapp.internal.model.SyncType
import com.moengage.inapp.internal.model.enums.CampaignTriggerType
import com.moengage.core.internal.CoreInstanceProvider
import com.moengage.inapp.internal.model.CampaignPayload
import com.moengage.inapp.internal.model.configmeta.HtmlInAppConfigMeta
import com.moengage.inapp.internal.model.configmeta.InAppConfigMeta
import com.moengage.inapp.internal.model.enums.UserFrequencyCappingActivitySyncType
import com.moengage.inapp.internal.model.frequencycapping.FrequencyData
import com.moengage.inapp.internal.model.meta.InAppCampaign
import com.moengage.platform.internal.logger.PlatformLogLevel
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

/**
 * The in-app work of one instance: syncs the live campaigns, shows the general campaign of the
 * current screen, and builds and shows a campaign once it is chosen, counting it in the frequency
 * data.
 */
internal class InAppController(val sdkInstance: SdkInstance) {

    private val tag = "InApp_11.2.0_InAppController"

    val viewHandler = ViewHandler(sdkInstance)

    private val delayedInAppScheduler = Executors.newSingleThreadScheduledExecutor { runnable ->
        Thread(runnable, "MoEInAppDelayedScheduler").apply { isDaemon = true }
    }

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
     * The eligible campaign of highest priority among [campaigns], or null, as getSuitableInApp
     * picks it against the stored global state.
     */
    fun findEligibleCampaign(
        context: Context,
        campaigns: List<InAppCampaign>,
        triggerType: CampaignTriggerType
    ): InAppCampaign? {
        logCurrentInAppState(context, sdkInstance)
        val repository = InAppInstanceProvider.getRepositoryForInstance(context, sdkInstance)
        // The stored state is read again, so a show a moment ago counts.
        val current = campaigns.sortedByDescending { it.campaignMeta.deliveryControl.priority }
            .map { it.copy(campaignState = repository.getCampaignState(it.campaignMeta.campaignId)) }
        return getSuitableInApp(context, sdkInstance, repository.localRepository.getGlobalState(), current, triggerType)
    }

    /**
     * Fetches the campaign's payload and shows it on the current activity, after its display
     * delay if it has one; one campaign is processed at a time and a campaign already on screen
     * is not shown twice.
     */
    fun buildAndShowInApp(context: Context, campaign: InAppCampaign, event: Event?, triggerType: CampaignTriggerType) {
        val campaignId = campaign.campaignMeta.campaignId
        val cache = InAppInstanceProvider.getCacheForInstance(sdkInstance)
        val instanceId = sdkInstance.instanceMeta.instanceId
        if (cache.visibleCampaigns[instanceId]?.contains(campaignId) == true || !cache.processingCampaigns.add(campaignId)) {
            sdkInstance.logger.print { "$tag buildAndShowInApp() : $campaignId is visible or being processed" }
            return
        }
        var isHandedOn = false
        try {
            val activity: Activity = InAppModuleManager.getActivity() ?: run {
                sdkInstance.logger.print { "$tag buildAndShowInApp() : no activity to show on" }
                return
            }
            val repository = InAppInstanceProvider.getRepositoryForInstance(context, sdkInstance)
            val payload = repository.fetchCampaignPayload(campaign, activity.javaClass.name, event) ?: return
            if (isDelayedInApp(campaign)) {
                scheduleDelayedInApp(context, campaign, payload, triggerType)
            } else {
                showIfEligible(context, campaign, payload, triggerType)
            }
            isHandedOn = true
        } finally {
            if (!isHandedOn) cache.processingCampaigns.remove(campaignId)
        }
    }

    /**
     * Shows [payload] once the campaign's display delay (seconds) has passed; the campaign stays
     * in processing until then.
     */
    private fun scheduleDelayedInApp(
        context: Context,
        campaign: InAppCampaign,
        payload: CampaignPayload,
        triggerType: CampaignTriggerType
    ) {
        val campaignId = campaign.campaignMeta.campaignId
        val cache = InAppInstanceProvider.getCacheForInstance(sdkInstance)
        sdkInstance.logger.print { "$tag scheduleDelayedInApp() : $campaignId in ${campaign.campaignMeta.displayControl.delay}s" }
        val future = delayedInAppScheduler.schedule({
            cache.scheduledCampaigns.remove(campaignId)
            try {
                showIfEligible(context, campaign, payload, triggerType)
            } catch (t: Throwable) {
                sdkInstance.logger.print(PlatformLogLevel.ERROR, t) { "$tag scheduleDelayedInApp() : " }
                cache.processingCampaigns.remove(campaignId)
            }
        }, campaign.campaignMeta.displayControl.delay, TimeUnit.SECONDS)
        cache.scheduledCampaigns[campaignId] = DelayedInAppData(payload, future)
    }

    /**
     * Shows [payload] on the current activity if the campaign is still eligible there; a shown
     * campaign is counted in its own state, the global state and the device-level frequency data.
     */
    private fun showIfEligible(context: Context, campaign: InAppCampaign, payload: CampaignPayload, triggerType: CampaignTriggerType) {
        val campaignId = campaign.campaignMeta.campaignId
        val cache = InAppInstanceProvider.getCacheForInstance(sdkInstance)
        val repository = InAppInstanceProvider.getRepositoryForInstance(context, sdkInstance)
        val activity = InAppModuleManager.getActivity()
        val current = campaign.copy(campaignState = repository.getCampaignState(campaignId))
        if (activity == null || !isCampaignEligibleForDisplay(context, sdkInstance, current, payload, triggerType)) {
            sdkInstance.logger.print { "$tag showIfEligible() : $campaignId not shown" }
            cache.processingCampaigns.remove(campaignId)
            return
        }
        // The show is counted once the view is on screen; until then the campaign stays in
        // processing so a second trigger does not show it again.
        viewHandler.showInApp(activity, payload) { isShown ->
            if (isShown) {
                val showTime = System.currentTimeMillis() / 1000
                repository.updateCampaignStateOnShow(campaignId, showTime)
                updateFrequencyData(context, triggerType, showTime)
                cache.visibleCampaigns.getOrPut(sdkInstance.instanceMeta.instanceId) { ConcurrentHashMap.newKeySet() }
                    .add(campaignId)
            }
            cache.processingCampaigns.remove(campaignId)
        }
    }

    /**
     * Counts one more in-app of [triggerType] in the session's and the device's frequency data
     * (today's and the last hour's buckets of the current user), then syncs the device's.
     */
    private fun updateFrequencyData(context: Context, triggerType: CampaignTriggerType, showTime: Long) {
        val localRepository = InAppInstanceProvider.getRepositoryForInstance(context, sdkInstance).localRepository
        val shown = FrequencyData(
            allCampaigns = 1,
            sessionStart = if (triggerType == CampaignTriggerType.SESSION_START) 1 else 0,
            screenLoad = if (triggerType == CampaignTriggerType.SCREEN_LOAD) 1 else 0,
            customEvent = if (triggerType == CampaignTriggerType.CUSTOM_EVENT) 1 else 0
        )
        synchronized(updateAndSyncDeviceLevelFrequencyDataLock) {
            localRepository.storeSessionFrequencyCappingStats(
                (localRepository.getStoredSessionFrequencyCappingStats() ?: FrequencyData()) + shown
            )
            val uniqueId = CoreInstanceProvider.getRepositoryForInstance(context, sdkInstance).localRepository.getCurrentUserId()
            updateDeviceLevelFrequencyData(
                sdkInstance, shown, localRepository.fetchStoredFrequencyCappingDeviceLevelData(), uniqueId,
                getDateInFCFormat(), showTime
            )?.let { localRepository.storeFrequencyCappingDeviceLevelData(it) }
        }
        syncDeviceLevelFrequencyData(context, sdkInstance, UserFrequencyCappingActivitySyncType.INSTANT)
    }

    /**
     * Shows the campaign of [inAppConfigMeta] again on [activity], recreated for another
     * orientation; the payload of a native campaign is fetched again.
     */
    fun showInAppOnOrientationChange(sdkInstance: SdkInstance, inAppConfigMeta: InAppConfigMeta, activity: Activity) {
        sdkInstance.logger.print { "$tag showInAppOnOrientationChange() : $inAppConfigMeta" }
        val payload = (inAppConfigMeta as? HtmlInAppConfigMeta)?.campaignPayload ?: run {
            val campaign = InAppInstanceProvider.getCacheForInstance(sdkInstance).campaigns
                .firstOrNull { it.campaignMeta.campaignId == inAppConfigMeta.campaignId } ?: return
            InAppInstanceProvider.getRepositoryForInstance(activity, sdkInstance)
                .fetchCampaignPayload(campaign, activity.javaClass.name, null) ?: return
        }
        viewHandler.showInApp(activity, payload) { isShown ->
            sdkInstance.logger.print { "$tag showInAppOnOrientationChange() : ${inAppConfigMeta.campaignId} shown again: $isShown" }
        }
    }

    /**
     * Cancels the delayed show of the campaign, if one is waiting.
     */
    fun cancelScheduledCampaign(campaignId: String) {
        val cache = InAppInstanceProvider.getCacheForInstance(sdkInstance)
        val data = cache.scheduledCampaigns.remove(campaignId) ?: return
        sdkInstance.logger.print(message = DelayedCampaignLogMessage(this, data, 0))
        if (data.scheduledFuture.cancel(false)) {
            cache.processingCampaigns.remove(campaignId)
            sdkInstance.logger.print(message = DelayedCampaignLogMessage(this, data, 1))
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
            InAppInstanceProvider.getCacheForInstance(sdkInstance).scheduledCampaigns.keys.toList()
                .forEach { cancelScheduledCampaign(it) }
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
