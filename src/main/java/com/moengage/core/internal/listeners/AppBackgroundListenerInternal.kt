package com.moengage.core.internal.listeners

import android.content.Context

/**
 * Called by the core module when the application goes to the background.
 */
internal interface AppBackgroundListenerInternal {
    fun onAppBackground(context: Context)
}
