/*
 * Holds one process-wide set of activity-state observers and sends ActivityStateData to all of
 * them. cacheAndNotify runs the caller's block and copies the observer list under the same lock,
 * then calls each observer outside the lock. An exception from one observer is logged and the rest
 * are still called.
 */
package com.moengage.core.internal.notifier.activitystate

import com.moengage.core.internal.notifier.appstate.AppStateCache
import com.moengage.platform.internal.logger.Logger
import com.moengage.platform.internal.logger.PlatformLogLevel

internal abstract class GlobalActivityStateNotifier {
    companion object {
        /**
         * A set, so adding the same observer twice keeps only one entry.
         */
        private val observers = mutableSetOf<ActivityStateObserver>()

        internal val stateCache = AppStateCache()

        internal fun addObserver(observer: ActivityStateObserver) {
            synchronized(observers) { observers.add(observer) }
        }

        internal fun cacheAndNotify(data: ActivityStateData, block: () -> Unit) {
            try {
                val safeList = synchronized(observers) {
                    // The block runs while holding the lock, so no addObserver call can interleave
                    // between it and the snapshot; an observer added afterwards misses this data.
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
