/*
 * Keeps one controller, cache, repository, triggered-in-app handler, test helper, event processor
 * and delivery logger per instance id, each built on its first request through getOrPut on a
 * ConcurrentHashMap and handed back on every later call. Kotlin's getOrPut on a concurrent map may
 * run the factory twice in a race but stores and returns only one value. onSessionChanged resets
 * the session-level counters through the shared cache and repository, and removeInstance drops all
 * seven entries so the next request builds fresh objects.
 */
package com.moengage.inapp.internal

import android.content.Context
import com.moengage.core.internal.model.SdkInstance
import com.moengage.core.internal.global.GlobalState
import com.moengage.platform.internal.thread.executor.Job
import com.moengage.core.internal.notifier.userstate.UserStateData
import com.moengage.inapp.internal.model.testinapp.TestInAppEventTrackingData
import com.moengage.inapp.internal.repository.InAppCache
import com.moengage.inapp.internal.repository.InAppRepository
import java.util.concurrent.ConcurrentHashMap

/**
 * Hands out the in-app objects of each SDK instance, one of each per instance id.
 */
internal object InAppInstanceProvider {

    private val controllerCache = ConcurrentHashMap<String, InAppController>()

    private val caches = ConcurrentHashMap<String, InAppCache>()

    private val repositoryCache = ConcurrentHashMap<String, InAppRepository>()

    private val triggeredInAppHandlerCache = ConcurrentHashMap<String, TriggeredInAppHandler>()

    private val testInAppHelperCache = ConcurrentHashMap<String, TestInAppHelper>()

    private val eventProcessorCache = ConcurrentHashMap<String, TestInAppEventProcessor>()

    /**
     * The delivery logger of each instance, by instance id.
     */
    val deliveryLoggerProvider = ConcurrentHashMap<String, DeliveryLogger>()

    fun getControllerForInstance(sdkInstance: SdkInstance): InAppController =
        controllerCache.getOrPut(sdkInstance.instanceMeta.instanceId) { InAppController(sdkInstance) }

    fun getCacheForInstance(sdkInstance: SdkInstance): InAppCache =
        caches.getOrPut(sdkInstance.instanceMeta.instanceId) { InAppCache(sdkInstance) }

    /**
     * Only the first call's context reaches the constructor; later calls with another context get
     * the same repository.
     */
    fun getRepositoryForInstance(context: Context, sdkInstance: SdkInstance): InAppRepository =
        repositoryCache.getOrPut(sdkInstance.instanceMeta.instanceId) { InAppRepository(context, sdkInstance) }

    fun getTriggeredInAppHandlerInstance(context: Context, sdkInstance: SdkInstance): TriggeredInAppHandler =
        triggeredInAppHandlerCache.getOrPut(sdkInstance.instanceMeta.instanceId) {
            // The application context is passed so the cached handler does not reference the
            // caller's activity.
            TriggeredInAppHandler(context.applicationContext, sdkInstance)
        }

    fun getTestInAppHelperForInstance(sdkInstance: SdkInstance): TestInAppHelper =
        testInAppHelperCache.getOrPut(sdkInstance.instanceMeta.instanceId) { TestInAppHelper(sdkInstance) }

    fun getEventProcessorForInstance(sdkInstance: SdkInstance): TestInAppEventProcessor =
        eventProcessorCache.getOrPut(sdkInstance.instanceMeta.instanceId) { TestInAppEventProcessor(sdkInstance) }

    fun getDeliveryLoggerForInstance(sdkInstance: SdkInstance): DeliveryLogger =
        deliveryLoggerProvider.getOrPut(sdkInstance.instanceMeta.instanceId) { DeliveryLogger(sdkInstance) }

    /**
     * A new user session began: the per-session frequency caps count from now, and a running
     * test in-app session records the change.
     */
    fun onSessionChanged(context: Context, sdkInstance: SdkInstance, data: UserStateData) {
        sdkInstance.logger.print { "InApp_11.2.0_InAppInstanceProvider onSessionChanged() : $data" }
        // Stored in seconds, matching the show times InAppController records, e.g. 12_345_678 ms
        // becomes 12_345.
        getCacheForInstance(sdkInstance).sessionStartTime = System.currentTimeMillis() / 1000
        // InAppController adds each show to the stored stats or to an empty FrequencyData, so
        // deleting them restarts the session counts from zero.
        getRepositoryForInstance(context, sdkInstance).localRepository.deleteSessionFrequencyCappingStats()
        // The current state is read now, so the event carries the state at the moment of the
        // change.
        getEventProcessorForInstance(sdkInstance)
            .trackTestInAppEvent(TestInAppEventTrackingData("MOE_USER_SESSION_CHANGED", getCurrentState(sdkInstance)))
        // A session that changes in the background sends the delivery stats recorded so far.
        if (!GlobalState.isForeground) {
            getDeliveryLoggerForInstance(sdkInstance).writeStatsToStorage(context)
            // The stats are written to storage first, then the upload is queued on the instance's
            // task handler instead of running on the caller's thread.
            sdkInstance.taskHandler.execute(Job("INAPP_UPLOAD_STATS_TASK", true) {
                getRepositoryForInstance(context, sdkInstance).uploadStats()
            })
        }
    }

    /**
     * Only the references are dropped; nothing the removed objects hold is cleared or stopped
     * here.
     */
    fun removeInstance(instanceId: String) {
        controllerCache.remove(instanceId)
        caches.remove(instanceId)
        repositoryCache.remove(instanceId)
        triggeredInAppHandlerCache.remove(instanceId)
        testInAppHelperCache.remove(instanceId)
        eventProcessorCache.remove(instanceId)
        deliveryLoggerProvider.remove(instanceId)
    }
}
