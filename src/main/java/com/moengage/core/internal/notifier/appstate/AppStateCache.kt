package com.moengage.core.internal.notifier.appstate

import com.moengage.core.internal.notifier.BaseData
import com.moengage.core.internal.notifier.activitystate.ActivityStateData

/**
 * Holds state data until stopCaching() runs; after that every update is ignored and replay returns
 * an empty list.
 */
internal class AppStateCache {

    internal val cache = ArrayDeque<BaseData>()
    internal val lock = Any()
    @Volatile
    internal var isCachingActive = true

    /**
     * Returns a snapshot of the cached state data for replay, or an empty list once caching has
     * been stopped.
     */
    fun getForReplay(): List<BaseData> {
        // Unlocked fast path once caching has stopped; re-checked under the lock because
        // stopCaching() may run in between.
        if (!isCachingActive) {
            return emptyList()
        }
        synchronized(lock) {
            return if (!isCachingActive) {
                emptyList()
            } else {
                // A copy, so callers iterate without holding the lock.
                cache.toList()
            }
        }
    }

    /**
     * Replaces everything in the internal cache with [data].
     */
    fun keepOnly(data: AppStateData) {
        if (!isCachingActive) {
            return
        }
        synchronized(lock) {
            if (!isCachingActive) {
                return
            }
            // Only the latest app state survives; activity entries added earlier are dropped too.
            cache.clear()
            cache.addLast(data)
        }
    }

    /**
     * Adds the [data] to the internal cache.
     */
    fun add(data: ActivityStateData) {
        if (!isCachingActive) {
            return
        }
        synchronized(lock) {
            if (!isCachingActive) {
                return
            }
            cache.addLast(data)
        }
    }

    /**
     * This method stops the caching of any updates state data and clears the internal cache.
     */
    fun stopCaching() {
        synchronized(lock) {
            isCachingActive = false
            cache.clear()
        }
    }
}
