package com.moengage.core.internal.notifier.appstate

import com.moengage.core.internal.notifier.BaseObserver

/**
 * Observer interface to receive application foreground and background callbacks.
 */
internal interface AppStateObserver : BaseObserver {
    fun onStateChange(data: AppStateData)
}
