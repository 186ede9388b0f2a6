/*
 * Hands out one module observer per instance id. When the observer is created, it is added to the
 * notifiers of that instance, chosen by the observer interfaces it implements. removeInstance only
 * drops the cached observer, which stays added to the notifiers.
 */
package com.moengage.core.internal.notifier

import com.moengage.core.internal.SdkInstanceManager
import com.moengage.core.internal.cache.InstanceCache
import com.moengage.core.internal.notifier.activitystate.ActivityStateNotifier
import com.moengage.core.internal.notifier.activitystate.ActivityStateObserver
import com.moengage.core.internal.notifier.appstate.AppStateNotifier
import com.moengage.core.internal.notifier.appstate.AppStateObserver
import com.moengage.core.internal.notifier.sdkstate.SdkTrackingStateNotifier
import com.moengage.core.internal.notifier.sdkstate.SdkTrackingStateObserver
import com.moengage.core.internal.notifier.userstate.UserStateNotifier
import com.moengage.core.internal.notifier.userstate.UserStateObserver

/**
 * A module's state observer, one per SDK instance. The observer made for an instance is added to
 * that instance's notifier of every state it observes.
 */
internal class StateObserverCache {

    private val cache = InstanceCache<BaseObserver>()

    /**
     * Registration runs inside the creator of computeIfAbsent, so it happens once per id even when
     * calls overlap. Adding the observer can replay cached state to it at that point. A getOrPut
     * after removeInstance creates and registers a new observer.
     */
    fun getOrPut(instanceId: String, creator: () -> BaseObserver): BaseObserver =
        cache.getOrPut(instanceId) { creator().also { register(instanceId, it) } }

    fun removeInstance(instanceId: String) {
        cache.removeInstance(instanceId)
    }

    private fun register(instanceId: String, observer: BaseObserver) {
        // A null or blank id resolves to the default instance. When no instance matches, the
        // observer is still cached but is added to no notifier.
        val sdkInstance = SdkInstanceManager.getInstanceForAppId(instanceId) ?: return
        // The checks are separate ifs, not a when. An observer that implements both
        // AppStateObserver and UserStateObserver is therefore added to two notifiers.
        if (observer is AppStateObserver) AppStateNotifier.getAppStateNotifier(sdkInstance).addObserver(observer)
        if (observer is ActivityStateObserver) {
            ActivityStateNotifier.getActivityStateNotifier(sdkInstance).addObserver(observer)
        }
        if (observer is SdkTrackingStateObserver) {
            SdkTrackingStateNotifier.getSdkTrackingStateNotifier(sdkInstance).addObserver(observer)
        }
        if (observer is UserStateObserver) UserStateNotifier.getUserStateNotifier(sdkInstance).addObserver(observer)
    }
}
