package com.moengage.core.internal.utils

import android.os.Handler
import android.os.Looper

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
}
