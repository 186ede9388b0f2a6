/*
 * Routes user state notifications for one SDK instance to the in-app controller, repository and
 * helpers. onStateChange picks a handler by the state's ordinal. Ordinal 0 flushes stats and test
 * data and then clears stored in-app data. Ordinal 1 syncs meta unless the tag's "isForced" flag
 * is true, ordinal 5 handles a session change, and ordinals 6 to 8 sync meta with the state data
 * attached. Every collaborator is looked up from InAppInstanceProvider on each call, so only
 * context and sdkInstance are held.
 */
package com.moengage.inapp.internal.observers

import android.content.Context
import com.moengage.core.internal.collection.impl.DataMapImpl
import com.moengage.core.internal.executor.Job
import com.moengage.core.internal.global.GlobalState
import com.moengage.core.internal.model.SdkInstance
import com.moengage.core.internal.notifier.state.UserStateData
import com.moengage.inapp.internal.InAppInstanceProvider
import com.moengage.inapp.internal.getCurrentState
import com.moengage.inapp.internal.getTestInAppEventSyncJob
import com.moengage.inapp.internal.model.SyncType
import com.moengage.inapp.internal.model.testinapp.TestInAppEventTrackingData

/**
 * The observer to observe user state change.
 */
internal class InAppUserStateObserver(
    private val context: Context,
    private val sdkInstance: SdkInstance
) {

    /**
     * Ordinals other than 0, 1, 5, 6, 7 and 8 fall through to the empty else branch, so those
     * states cause only the log line.
     */
    fun onStateChange(data: UserStateData) {

        sdkInstance.logger.log { "InAppUserStateObserver onStateChange() : $data" }

        // Dispatch on the ordinal of the user state.
        when (data.state.ordinal) {
            0 -> {
                resetUserData(context)
            }
            1 -> {
                onUserStateSync(context, data)
            }
            5 -> {
                onSessionChanged(context, data)
            }
            // These three ordinals share one path and hand the full data to syncInAppMeta, unlike
            // ordinal 1, which passes null.
            6, 7, 8 -> {
                val controller = InAppInstanceProvider.getControllerForInstance(sdkInstance)
                controller.sdkInstance.logger.log {
                    "InAppController onUserStateChanged() : syncing meta"
                }
                controller.syncInAppMeta(context, SyncType.IMMEDIATE, data)
            }
            else -> {
            }
        }
    }

    /**
     * Writing and uploading stats and batching test data all run before clearData, so they act on
     * data that is still stored.
     */
    private fun resetUserData(context: Context) {
        val controller = InAppInstanceProvider.getControllerForInstance(sdkInstance)
        val controllerSdkInstance = controller.sdkInstance
        controllerSdkInstance.logger.log { "InAppController onLogout() : " }
        controller.metaSyncManager.resetMetaSyncStatus()
        controller.cancelScheduledCampaigns()
        controller.shutDownTestInAppPeriodicFlush()
        InAppInstanceProvider.getDeliveryLoggerForInstance(controllerSdkInstance)
            .writeStatsToStorage(context)

        val repository = InAppInstanceProvider.getRepositoryForInstance(context, controllerSdkInstance)
        val repositorySdkInstance = repository.sdkInstance
        repositorySdkInstance.logger.log { "InAppRepository onLogout() : uploading stats" }
        repository.uploadStats()
        InAppInstanceProvider.getTestInAppHelperForInstance(repositorySdkInstance)
            .batchAndSyncData(context)
        repositorySdkInstance.logger.log { "InAppRepository onLogout() : clearing data" }
        repository.clearData()
        // Runs after clearData, so the cache is rebuilt from the emptied repository.
        repository.updateCache()

        // The triggered in-app handler's data is deleted last, after the repository is cleared.
        InAppInstanceProvider.getTriggeredInAppHandlerInstance(context, controllerSdkInstance)
            .deleteData()
    }

    private fun onUserStateSync(context: Context, data: UserStateData) {
        val controller = InAppInstanceProvider.getControllerForInstance(sdkInstance)
        val controllerSdkInstance = controller.sdkInstance
        controllerSdkInstance.logger.log { "InAppController onUserStateChanged() : $data" }

        // The cast throws if mTag is null or is not a DataMapImpl.
        val attributes = data.mTag as DataMapImpl
        // A missing value counts as not forced; any non-Boolean value is rejected.
        val isForced = when (val value = attributes.map["isForced"]) {
            null -> false
            is Boolean -> value
            else -> throw ClassCastException("isForced is not of type Boolean")
        }
        // For example, a map holding isForced = true returns here, while a map without the key
        // goes on to sync.
        if (isForced) {
            controllerSdkInstance.logger.log {
                "InAppController onUserStateChanged() : isForced is true, skipping meta sync"
            }
            return
        }
        controller.syncInAppMeta(context, SyncType.IMMEDIATE, null)
    }

    /**
     * Any Throwable is caught and logged at level 1, so a failure here never reaches the caller of
     * onStateChange.
     */
    private fun onSessionChanged(context: Context, data: UserStateData) {
        try {
            val taskHandler = sdkInstance.taskHandler
            sdkInstance.logger.log { "InAppUserStateObserver onSessionChanged() : $data" }
            sdkInstance.logger.log {
                "InAppUserStateObserver onSessionChanged() : handling session change"
            }
            // The branch depends on whether the app is in the foreground at the moment of the
            // change.
            if (!GlobalState.isForeground) {
                val deliveryLogger = InAppInstanceProvider.getDeliveryLoggerForInstance(sdkInstance)
                val triggeredInAppList =
                    InAppInstanceProvider.getCacheForInstance(sdkInstance).sessionTriggeredCampaigns

                deliveryLogger.sdkInstance.logger.log {
                    "DeliveryLogger updating session change stats for: $triggeredInAppList"
                }
                // Each session-triggered campaign gets one stat update, so three cached campaigns
                // give three updates. An empty list gives none, but both jobs below are still
                // queued.
                for (campaign in triggeredInAppList) {
                    deliveryLogger.updateStatForCampaign(campaign, "SESN_CHNG_BG")
                }
                taskHandler.execute(getTestInAppEventSyncJob(context, sdkInstance))
                // The repository is looked up inside the job, so the lookup and the upload run
                // when the task handler executes the job, not here.
                taskHandler.execute(Job("INAPP_UPLOAD_STATS_TASK", true) {
                    InAppInstanceProvider.getRepositoryForInstance(context, sdkInstance).uploadStats()
                })
            } else {
                // The flag is set before the test event is tracked and the session-triggered
                // in-app is shown, so the flag is already true when
                // showSessionTriggeredInAppIfPossible runs.
                InAppInstanceProvider.getControllerForInstance(sdkInstance).hasSessionChanged =
                    true
                sdkInstance.logger.log { "TestInAppHelper onSessionChanged() : " }
                val trackingData = TestInAppEventTrackingData(
                    "MOE_USER_SESSION_CHANGED",
                    sdkInstance.getCurrentState()
                )
                sdkInstance.logger.log {
                    "TestInAppEventProcessor storeDataPoint() : $trackingData"
                }
                InAppInstanceProvider.getEventProcessorForInstance(sdkInstance)
                    .trackTestInAppEvent(trackingData)

                InAppInstanceProvider.getControllerForInstance(sdkInstance)
                    .showSessionTriggeredInAppIfPossible(context)
            }
        } catch (e: Throwable) {
            sdkInstance.logger.log(1, e) { "InAppUserStateObserver onSessionChanged() : " }
        }
    }
}
