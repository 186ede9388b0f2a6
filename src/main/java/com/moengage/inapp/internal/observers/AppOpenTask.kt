/*
 * Deferred form of the APP_FOREGROUND branch: when run, tells the instance's triggered in-app
 * handler that the app opened, while the meta fetch is queued separately.
 */
package com.moengage.inapp.internal.observers

import com.moengage.inapp.internal.InAppInstanceProvider

internal class AppOpenTask(private val observer: InAppStateObserver) : Runnable {
    override fun run() {
        InAppInstanceProvider.getTriggeredInAppHandlerInstance(observer.context, observer.sdkInstance).onAppOpen()
    }
}
