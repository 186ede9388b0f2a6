/*
 * Deferred form of the ENVIRONMENT_CHANGED branch: when run, asks the instance's controller to
 * clear in-app data, passing ENVIRONMENT_SWITCH as the trigger point.
 */
package com.moengage.inapp.internal.observers

import com.moengage.core.internal.model.DataClearRequestTriggerPoint
import com.moengage.inapp.internal.InAppInstanceProvider

internal class EnvironmentSwitchTask(private val observer: InAppStateObserver) : Runnable {

    override fun run() {
        InAppInstanceProvider.getControllerForInstance(observer.sdkInstance).clearData(
            observer.context,
            observer.sdkInstance,
            DataClearRequestTriggerPoint.ENVIRONMENT_SWITCH
        )
    }
}
