/*
 * Deferred form of the SYNC_DATA branch: runs the controller's data sync, then has the test in-app
 * helper batch and sync its data, in that order.
 */
package com.moengage.inapp.internal.observers

import com.moengage.inapp.internal.InAppInstanceProvider

internal class SyncDataTask(private val observer: InAppStateObserver) : Runnable {

    override fun run() {
        InAppInstanceProvider.getControllerForInstance(observer.sdkInstance)
            .syncData(observer.context, observer.sdkInstance)
        InAppInstanceProvider.getTestInAppHelperForInstance(observer.sdkInstance).batchAndSyncData(observer.context)
    }
}
