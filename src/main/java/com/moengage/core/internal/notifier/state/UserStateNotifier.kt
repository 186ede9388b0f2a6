/*
 * Keeps a set of in-app user-state observers and pushes each user state change to all of them in
 * insertion order, logging every failure instead of throwing it.
 */
package com.moengage.core.internal.notifier.state

import com.moengage.core.internal.model.SdkInstance
import com.moengage.inapp.internal.observers.InAppUserStateObserver

import java.util.Collections

internal class UserStateNotifier(val sdkInstance: SdkInstance) {

    /**
     * The synchronized set drops duplicate observers and keeps insertion order.
     */
    private val observers = Collections.synchronizedSet(LinkedHashSet<InAppUserStateObserver>())

    fun addObserver(observer: InAppUserStateObserver) {
        observers.add(observer)
    }

    fun notifyObservers(data: UserStateData) {

        sdkInstance.logger.log(message = { "Core_StateNotifier notifyObservers(): user state: ${data.state}" })

        try {
            // Iterating a synchronized set needs a lock on the set itself, and the inner catch
            // keeps one failing observer from blocking the rest.
            synchronized(observers) {
                observers.forEach {
                    try {
                        it.onStateChange(data)
                    } catch (e: Throwable) {
                        sdkInstance.logger.log(
                            1, e
                        ) { "Core_StateNotifier () : " }
                    }
                }
            }
        } catch (e: Throwable) {
            sdkInstance.logger.log(1, e) { "Core_StateNotifier notifyObservers() : " }
        }
    }
}
