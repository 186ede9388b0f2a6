/*
 * Deferred form of InAppStateObserver.onSdkDeInitialised with the same body. It optionally clears
 * module-wide state, then drops this instance from InAppInstanceProvider and from the observer
 * cache, in that order. Errors are caught and logged with the SDK_DEINIT message.
 */
package com.moengage.inapp.internal.observers

import com.moengage.core.LogLevel
import com.moengage.core.internal.notifier.sdkstate.SdkTrackingStateData
import com.moengage.inapp.internal.InAppInstanceProvider
import com.moengage.inapp.internal.InAppModuleManager

internal class OnSdkDeInitialisedTask(
    val data: SdkTrackingStateData,
    val observer: InAppStateObserver
) : Runnable {

    override fun run() {
        try {
            // Only an explicit true clears the module cache and the global observer, and null or
            // false skips both.
            if (data.data.getBoolean()?.let { it } == true) {
                InAppModuleManager.clearCachedData()
                GlobalInAppStateObserver.removeGlobalStateObserver()
            }

            InAppInstanceProvider.removeInstance(observer.sdkInstance.instanceMeta.instanceId)

            InAppStateObserver.stateObserver.removeInstance(observer.sdkInstance.instanceMeta.instanceId)
        } catch (e: Throwable) {
            observer.sdkInstance.logger.log(LogLevel.ERROR, e, message = ObserverMessage(observer, ObserverMessage.SDK_DEINIT))
        }
    }
}
