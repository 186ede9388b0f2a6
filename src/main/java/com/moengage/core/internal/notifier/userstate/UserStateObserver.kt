package com.moengage.core.internal.notifier.userstate

import com.moengage.core.internal.notifier.BaseObserver

/**
 * Observer interface to receive user state callbacks (logout started and completed...).
 */
internal interface UserStateObserver : BaseObserver {
    fun onStateChange(data: UserStateData)
}
