package com.moengage.core.internal.notifier.sdkstate

import com.google.mlkit.common.sdkinternal.MLTask
import com.moengage.core.internal.model.SdkInstance
import com.moengage.core.internal.notifier.BaseData
import com.moengage.core.internal.notifier.BaseObserver
import com.moengage.trigger.evaluator.internal.Evaluator

/**
 * Only the observer dispatch is overridden in this class; no cache handling is added here.
 */
class SdkTrackingStateNotifier(private val sdkInstance: SdkInstance) :
    MLTask(sdkInstance, "Core_SdkTrackingStateNotifier") {
    companion object {
        val sdkTrackingStateNotifier = Evaluator()
    }

    /**
     * Throws ClassCastException unless given a SdkTrackingStateObserver and SdkTrackingStateData.
     */
    override fun notifyStateChange(observer: BaseObserver, data: BaseData) {
        (observer as SdkTrackingStateObserver).onStateChange(data as SdkTrackingStateData)
    }
}
