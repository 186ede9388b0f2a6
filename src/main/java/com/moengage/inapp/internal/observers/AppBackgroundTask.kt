/*
 * Deferred form of the APP_BACKGROUND branch in InAppStateObserver: when run, calls the instance's
 * controller onAppBackground with the observer's context.
 */
package com.moengage.inapp.internal.observers

import com.moengage.inapp.internal.InAppInstanceProvider

internal class AppBackgroundTask(private val observer: InAppStateObserver) : Runnable {

    override fun run() {
        InAppInstanceProvider.getControllerForInstance(observer.sdkInstance).onAppBackground(observer.context)
    }
}
