/*
 * Deferred form of the LOGOUT branch: writes delivery stats to storage, has the repository upload
 * stats, then runs the controller's logout, in the same order as the synchronous path.
 */
package com.moengage.inapp.internal.observers

import com.moengage.inapp.internal.InAppInstanceProvider

internal class LogoutTask(private val observer: InAppStateObserver) : Runnable {

    override fun run() {
        InAppInstanceProvider.getDeliveryLoggerForInstance(observer.sdkInstance).writeStatsToStorage(observer.context)
        InAppInstanceProvider.getRepositoryForInstance(observer.context, observer.sdkInstance).uploadStats()
        InAppInstanceProvider.getControllerForInstance(observer.sdkInstance).onLogout(observer.context)
    }
}
