/*
 * Deferred form of the DELETE_USER branch in InAppStateObserver: when run, asks the instance's
 * controller to clear in-app data with the DELETE_USER trigger point.
 */
package com.moengage.inapp.internal.observers

import com.moengage.core.internal.model.DataClearRequestTriggerPoint
import com.moengage.inapp.internal.InAppInstanceProvider

internal class DeleteUserTask(private val observer: InAppStateObserver) : Runnable {

    override fun run() {
        // The controller is looked up when the task runs, not when it is created.
        val controller = InAppInstanceProvider.getControllerForInstance(observer.sdkInstance)
        controller.clearData(
            observer.context,
            observer.sdkInstance,
            DataClearRequestTriggerPoint.DELETE_USER
        )
    }
}
