package com.moengage.core.internal.notifier.sdkstate

import com.moengage.core.internal.notifier.BaseObserver

/**
 * Observer interface to receive SDK tracking state callbacks.
 */
internal interface SdkTrackingStateObserver : BaseObserver {
    fun onStateChange(data: SdkTrackingStateData)
}
