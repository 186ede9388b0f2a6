/*
 * Delivers user state changes to observers. getUserStateNotifier maps each instance id to a single
 * notifier, and the class defines only how data is handed to observers.
 */
package com.moengage.core.internal.notifier.userstate

import com.moengage.core.internal.notifier.BaseNotifier
import com.moengage.core.internal.model.SdkInstance
import com.moengage.core.internal.notifier.BaseData
import com.moengage.core.internal.notifier.BaseObserver
import com.moengage.core.internal.cache.InstanceCache

internal class UserStateNotifier(sdkInstance: SdkInstance) :
    BaseNotifier<BaseObserver, BaseData>(sdkInstance, "Core_UserStateNotifier") {

    companion object {
        val userStateNotifiers = InstanceCache<UserStateNotifier>()

        fun getUserStateNotifier(sdkInstance: SdkInstance): UserStateNotifier =
            userStateNotifiers.getOrPut(sdkInstance.instanceMeta.instanceId) { UserStateNotifier(sdkInstance) }
    }
    /**
     * The casts throw ClassCastException if another kind of observer or data reaches this
     * notifier.
     */
    override fun notifyStateChange(observer: BaseObserver, data: BaseData) {
        (observer as UserStateObserver).onStateChange(data as UserStateData)
    }
}
