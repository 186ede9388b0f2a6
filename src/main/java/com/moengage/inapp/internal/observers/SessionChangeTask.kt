/*
 * Deferred form of the SESSION_CHANGED branch: when run, passes the captured UserStateData to
 * InAppInstanceProvider.onSessionChanged with the observer's context and instance.
 */
package com.moengage.inapp.internal.observers

import com.moengage.core.internal.notifier.userstate.UserStateData
import com.moengage.inapp.internal.InAppInstanceProvider

internal class SessionChangeTask(
    private val observer: InAppStateObserver,
    private val data: UserStateData
) : Runnable {
    override fun run() {
        InAppInstanceProvider.onSessionChanged(observer.context, observer.sdkInstance, data)
    }
}
