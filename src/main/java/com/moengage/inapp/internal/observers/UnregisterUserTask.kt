/*
 * Deferred form of the UNREGISTER_USER branch: when run, asks the instance's controller to clear
 * in-app data, passing UNREGISTER_USER as the trigger point.
 */
package com.moengage.inapp.internal.observers

import com.moengage.core.internal.model.DataClearRequestTriggerPoint
import com.moengage.inapp.internal.InAppInstanceProvider

internal class UnregisterUserTask(private val observer: InAppStateObserver) : Runnable {

    override fun run() {
        InAppInstanceProvider.getControllerForInstance(observer.sdkInstance).clearData(
            observer.context,
            observer.sdkInstance,
            DataClearRequestTriggerPoint.UNREGISTER_USER
        )
    }
}
