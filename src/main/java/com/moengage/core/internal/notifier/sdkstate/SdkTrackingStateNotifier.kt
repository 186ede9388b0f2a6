/*
 * Delivers tracking state changes to observers, with one notifier per SDK instance. Unlike the app
 * state notifier, it overrides no caching or replay methods.
 */
package com.moengage.core.internal.notifier.sdkstate

import com.moengage.core.internal.notifier.BaseNotifier
import com.moengage.core.internal.model.SdkInstance
import com.moengage.core.internal.notifier.BaseData
import com.moengage.core.internal.notifier.BaseObserver
import com.moengage.core.internal.cache.InstanceCache

internal class SdkTrackingStateNotifier(sdkInstance: SdkInstance) :
    BaseNotifier<BaseObserver, BaseData>(sdkInstance, "Core_SdkTrackingStateNotifier") {
    companion object {
        /**
         * Keyed by instance id; the first lookup builds a notifier and later lookups return that
         * same one.
         */
        val sdkTrackingStateNotifier = InstanceCache<SdkTrackingStateNotifier>()

        fun getSdkTrackingStateNotifier(sdkInstance: SdkInstance): SdkTrackingStateNotifier =
            sdkTrackingStateNotifier.getOrPut(sdkInstance.instanceMeta.instanceId) { SdkTrackingStateNotifier(sdkInstance) }
    }

    /**
     * Both casts throw ClassCastException when given an observer or data that is not for tracking
     * state.
     */
    override fun notifyStateChange(observer: BaseObserver, data: BaseData) {
        (observer as SdkTrackingStateObserver).onStateChange(data as SdkTrackingStateData)
    }
}
