/*
 * Deferred form of InAppStateObserver.onSdkInitialised: notifies the triggered in-app handler,
 * then checks the test in-app session. An error in the first step skips the second and is logged
 * with SDK_INIT.
 */
package com.moengage.inapp.internal.observers

import com.moengage.core.LogLevel
import com.moengage.inapp.internal.InAppInstanceProvider

internal class OnSdkInitialisedTask(private val observer: InAppStateObserver) : Runnable {

    override fun run() {
        try {
            InAppInstanceProvider.getTriggeredInAppHandlerInstance(observer.context, observer.sdkInstance).onSdkInitialised()
            InAppInstanceProvider.getControllerForInstance(observer.sdkInstance).handleTestInAppSession(observer.context)
        } catch (e: Throwable) {
            observer.sdkInstance.logger.log(LogLevel.ERROR, e, message = ObserverMessage(observer, ObserverMessage.SDK_INIT))
        }
    }
}
