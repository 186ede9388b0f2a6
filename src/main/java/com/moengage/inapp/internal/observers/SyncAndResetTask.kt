/*
 * Deferred form of the SYNC_INTERVAL_TRIGGER branch: when run, has the instance's controller sync
 * and reset its data.
 */
package com.moengage.inapp.internal.observers

import com.moengage.inapp.internal.InAppInstanceProvider

internal class SyncAndResetTask(private val observer: InAppStateObserver) : Runnable {

    override fun run() {
        val controller = InAppInstanceProvider.getControllerForInstance(observer.sdkInstance)
        controller.syncAndResetData(observer.context, observer.sdkInstance)
    }
}
