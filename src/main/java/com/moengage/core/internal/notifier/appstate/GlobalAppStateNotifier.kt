/*
 * Same pattern for app state: a global observer set, a state cache, and cacheAndNotify, which runs
 * the block and takes the snapshot under one lock and then calls each observer on its own.
 */
package com.moengage.core.internal.notifier.appstate

import com.moengage.platform.internal.logger.Logger
import com.moengage.platform.internal.logger.PlatformLogLevel

internal abstract class GlobalAppStateNotifier {
    companion object {
        private val observers = mutableSetOf<AppStateObserver>()

        internal val stateCache = AppStateCache()

        internal fun addObserver(observer: AppStateObserver) {
            synchronized(observers) { observers.add(observer) }
        }

        internal fun cacheAndNotify(data: AppStateData, block: () -> Unit) {
            try {
                val safeList = synchronized(observers) {
                    // Running the block inside the lock keeps the cache update and the snapshot
                    // together relative to addObserver.
                    block()
                    observers.toList()
                }

                safeList.forEach {
                    try {
                        it.onStateChange(data)
                    } catch (e: Throwable) {
                        Logger.record(PlatformLogLevel.ERROR, e) {
                            "cacheAndNotify() : Exception occurred during callback execution: $e"
                        }
                    }
                }
            } catch (e: Throwable) {
                Logger.record(PlatformLogLevel.ERROR, e) {
                    "cacheAndNotify() : Exception occurred during notifying callback: $e"
                }
            }
        }
    }
}
