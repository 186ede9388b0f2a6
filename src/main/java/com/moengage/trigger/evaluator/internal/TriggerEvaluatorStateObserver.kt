/*
 * Handles SDK tracking-state changes for one SDK instance on behalf of the trigger evaluator. On
 * deactivation it removes this instance's entries, keyed by its instance id, from the repository,
 * module cache manager and campaign handler providers and from the shared stateObserverCache. The
 * shouldHandleAsync flag decides whether this runs on the caller's thread or on the instance's
 * task handler. A database configuration change is passed to handleStorageConfigurationChange
 * together with the context and tag. Other states are ignored, and every path logs errors instead
 * of throwing.
 */
package com.moengage.trigger.evaluator.internal

import android.content.Context
import androidx.navigation.NavDestination
import com.google.common.base.Joiner
import com.moengage.core.internal.model.SdkInstance
import com.moengage.core.internal.notifier.sdkstate.SdkTrackingState
import com.moengage.core.internal.notifier.sdkstate.SdkTrackingStateData
import com.moengage.core.internal.notifier.sdkstate.SdkTrackingStateObserver
import com.moengage.inapp.internal.repository.local.DatabaseMigrationHandler
import com.moengage.platform.internal.logger.PlatformLogLevel
import com.moengage.platform.internal.logger.print

internal class TriggerEvaluatorStateObserver(
    private val context: Context,
    private val sdkInstance: SdkInstance
) : SdkTrackingStateObserver {

    /**
     * The companion holds one cache for every observer in the process, so each observer removes
     * only its own instance id from it.
     */
    companion object {
        @JvmField
        val stateObserverCache = Joiner()
    }

    private val tag = "TriggerEvaluator_3.0.0_TriggerEvaluatorStateObserver"

    override fun onStateChange(data: SdkTrackingStateData) {
        try {
            sdkInstance.logger.print { "$tag onStateChange() : " }
            when (data.state) {
                SdkTrackingState.DEACTIVATED -> {
                    // On the synchronous path the teardown runs on the caller's thread, and the
                    // return keeps the queued copy below from also running.
                    if (!data.shouldHandleAsync) {
                        try {
                            sdkInstance.logger.print { "$tag deInitialise(): " }
                            TriggerEvaluatorInstanceProvider.repositoryProvider
                                .removeInstance(sdkInstance.instanceMeta.instanceId)
                            TriggerEvaluatorInstanceProvider.moduleCacheManagerProvider
                                .removeInstance(sdkInstance.instanceMeta.instanceId)
                            TriggerEvaluatorInstanceProvider.campaignHandlerProvider
                                .removeInstance(sdkInstance.instanceMeta.instanceId)
                            // The observer cache entry is removed last, after the three provider
                            // entries. If an earlier removal throws, the rest are skipped, this
                            // one included.
                            stateObserverCache.removeInstance(sdkInstance.instanceMeta.instanceId)
                        } catch (ex: Throwable) {
                            sdkInstance.logger.print(PlatformLogLevel.ERROR, ex) { "$tag deInitialise() : " }
                        }
                        return
                    }
                    // This queues the same teardown, in the same order, on the task handler.
                    // onStateChange returns before it runs, so its failures are logged only from
                    // inside the runnable.
                    sdkInstance.taskHandler.submitRunnable(Runnable {
                        try {
                            sdkInstance.logger.print { "$tag deInitialise(): " }
                            TriggerEvaluatorInstanceProvider.repositoryProvider
                                .removeInstance(sdkInstance.instanceMeta.instanceId)
                            TriggerEvaluatorInstanceProvider.moduleCacheManagerProvider
                                .removeInstance(sdkInstance.instanceMeta.instanceId)
                            TriggerEvaluatorInstanceProvider.campaignHandlerProvider
                                .removeInstance(sdkInstance.instanceMeta.instanceId)
                            stateObserverCache.removeInstance(sdkInstance.instanceMeta.instanceId)
                        } catch (ex: Throwable) {
                            sdkInstance.logger.print(PlatformLogLevel.ERROR, ex) { "$tag deInitialise() : " }
                        }
                    })
                }

                SdkTrackingState.DATABASE_CONFIGURATION_CHANGE -> {
                    NavDestination.handleStorageConfigurationChange(
                        sdkInstance,
                        data,
                        DatabaseMigrationHandler(2),
                        context,
                        tag
                    )
                }

                else -> {}
            }
        } catch (ex: Throwable) {
            sdkInstance.logger.print(PlatformLogLevel.ERROR, ex) { "$tag onStateChange() : " }
        }
    }
}
