package com.moengage.core.internal.notifier.userstate

import com.google.mlkit.common.sdkinternal.MLTask
import com.moengage.core.internal.model.SdkInstance
import com.moengage.core.internal.notifier.BaseData
import com.moengage.core.internal.notifier.BaseObserver
import com.moengage.trigger.evaluator.internal.Evaluator

internal class UserStateNotifier(private val sdkInstance: SdkInstance) :
    MLTask(sdkInstance, "Core_UserStateNotifier") {

    companion object {
        val userStateNotifiers = Evaluator()
    }
    /**
     * Throws ClassCastException unless given a UserStateObserver and UserStateData.
     */
    override fun notifyStateChange(observer: BaseObserver, data: BaseData) {
        (observer as UserStateObserver).onStateChange(data as UserStateData)
    }
}
