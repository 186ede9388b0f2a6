/*
 * Deferred form of the unique-id and switch-user branch: passes the captured UserStateData to the
 * controller's onUserStateChange. InAppStateObserver wraps it in a Job rather than submitting it
 * directly.
 */
package com.moengage.inapp.internal.observers

import com.moengage.core.internal.notifier.userstate.UserStateData
import com.moengage.inapp.internal.InAppInstanceProvider

internal class UserStateChangeTask(private val observer: InAppStateObserver, private val data: UserStateData) :
    Runnable {

    override fun run() {
        InAppInstanceProvider.getControllerForInstance(observer.sdkInstance)
            .onUserStateChange(observer.context, data)
    }
}
