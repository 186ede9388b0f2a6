/*
 * Listens for SDK tracking-state changes and, when tracking is deactivated, removes the debugger
 * repository held for this SDK instance, keyed by its instance id. The shouldHandleAsync flag
 * decides whether the removal is queued on the instance's task handler or runs on the caller's
 * thread, and any other state is ignored. Failures are caught and logged, so the notifier never
 * receives an exception.
 */
package com.moengage.sdk.debugger.internal.observers

import com.moengage.core.internal.model.SdkInstance
import com.moengage.core.internal.notifier.sdkstate.SdkTrackingState
import com.moengage.core.internal.notifier.sdkstate.SdkTrackingStateData
import com.moengage.core.internal.notifier.sdkstate.SdkTrackingStateObserver
import com.moengage.platform.internal.logger.log
import com.moengage.sdk.debugger.internal.DebuggerInstanceProvider

class DebuggerStateObserver(
    val sdkInstance: SdkInstance
) : SdkTrackingStateObserver {

    private val tag = "SDKDebugger_3.0.0DebuggerStateObserver"

    override fun onStateChange(data: SdkTrackingStateData) {
        try {
            sdkInstance.logger.log { "$tag onStateChange() : " }
            when (data.state) {
                SdkTrackingState.DEACTIVATED -> {
                    // Returning right after the removal is queued keeps the inline removal below
                    // from also running on the caller's thread.
                    if (data.shouldHandleAsync) {
                        sdkInstance.taskHandler.submitRunnable(Runnable {
                            try {
                                sdkInstance.logger.log { "$tag deInitialise(): " }
                                DebuggerInstanceProvider.repositoryProvider
                                    .removeInstance(sdkInstance.instanceMeta.instanceId)
                            } catch (ex: Throwable) {
                                sdkInstance.logger.log(1, ex) { "$tag deInitialise() : " }
                            }
                        })
                        return
                    }
                    try {
                        sdkInstance.logger.log { "$tag deInitialise(): " }
                        DebuggerInstanceProvider.repositoryProvider
                            .removeInstance(sdkInstance.instanceMeta.instanceId)
                    } catch (ex: Throwable) {
                        sdkInstance.logger.log(1, ex) { "$tag deInitialise() : " }
                    }
                }
                else -> {}
            }
        } catch (ex: Throwable) {
            // This outer catch covers failures outside the removal blocks, such as reading
            // data.state or submitting to the task handler.
            sdkInstance.logger.log(1, ex) { "$tag onStateChange() : " }
        }
    }

}
