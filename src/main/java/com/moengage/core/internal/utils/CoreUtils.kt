package com.moengage.core.internal.utils

import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.core.app.NotificationManagerCompat

/**
 * Helpers shared by the SDK's modules.
 */
internal object CoreUtils {

    private val mainThreadHandler by lazy { Handler(Looper.getMainLooper()) }

    fun isMainThread(): Boolean = Looper.myLooper() == Looper.getMainLooper()

    /**
     * Runs [block] on the main thread; it is posted even when called from the main thread.
     */
    fun postOnMainThread(block: () -> Unit) {
        mainThreadHandler.post { block() }
    }

    /**
     * Whether the user lets the application post notifications.
     */
    fun isNotificationEnabled(context: Context): Boolean =
        NotificationManagerCompat.from(context).areNotificationsEnabled()
}
