/*
 * Sends activity state changes to observers and keeps one notifier per SDK instance id. Incoming
 * states are stored in an AppStateCache so they can be replayed later, while some states remove
 * the earlier entries cached for the same activity. Replay returns only the ActivityStateData
 * items from that cache.
 */
package com.moengage.core.internal.notifier.activitystate

import android.app.Activity
import com.moengage.core.internal.notifier.BaseNotifier
import com.moengage.core.internal.model.SdkInstance
import com.moengage.core.internal.notifier.ActivityLambda
import com.moengage.core.internal.notifier.appstate.AppStateCache
import com.moengage.core.internal.cache.InstanceCache

/**
 * A notifier with the responsibility of handling state of an [Activity].
 *
 * [ActivityState] is passed as [ActivityStateData]
 */
internal class ActivityStateNotifier(
    sdkInstance: SdkInstance,
) :
    BaseNotifier<ActivityStateObserver, ActivityStateData>(sdkInstance, "Core_ActivityStateNotifier") {

    val activityStateCache = AppStateCache()

    override fun notifyStateChange(observer: ActivityStateObserver, data: ActivityStateData) {
        observer.onStateChange(data)
    }

    override fun updateCache(data: ActivityStateData) {
        // States with ordinal 4 and 5 drop the activity's cached states instead of being cached.
        val ordinal = data.state.ordinal
        if (ordinal != 4 && ordinal != 5) {
            activityStateCache.add(data)
            return
        }
        // If the data holds no activity instance there is nothing to match, so the update is
        // dropped.
        val activity = data.data.getObject("activityInstance") as Activity? ?: return
        // ActivityLambda with id 1 matches cached entries whose activityInstance is this same
        // activity object.
        val predicate = ActivityLambda(activity, 1)
        if (activityStateCache.isCachingActive) {
            synchronized(activityStateCache.lock) {
                // The flag is checked again while holding the lock, because it may have changed
                // before the lock was taken.
                if (activityStateCache.isCachingActive) {
                    activityStateCache.cache.removeAll { predicate(it) == true }
                }
            }
        }
    }

    override fun cachedStateForReplay(): List<ActivityStateData> =
        activityStateCache.getForReplay().filterIsInstance<ActivityStateData>()

    override fun stopCaching() {
        activityStateCache.stopCaching()
    }

    companion object {
        val activityStateNotifiers = InstanceCache<ActivityStateNotifier>()

        /**
         * getOrPut creates the notifier the first time an instance id is asked for and returns
         * that same notifier afterwards.
         */
        fun getActivityStateNotifier(sdkInstance: SdkInstance): ActivityStateNotifier =
            activityStateNotifiers.getOrPut(sdkInstance.instanceMeta.instanceId) { ActivityStateNotifier(sdkInstance) }
    }
}
