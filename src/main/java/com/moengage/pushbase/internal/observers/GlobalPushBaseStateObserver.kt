/*
 * Makes sure the push notification channels exist each time the app comes to the foreground, with
 * no tie to any single SDK instance. On a foreground event it gets the shared PushHelper, creating
 * it once under a lock if needed, and asks it to create the channels. Below Android 13 it does
 * this every time; from Android 13 on, only when notifications are enabled. Other states are
 * ignored, and every failure is logged and swallowed. The companion's lock and isInitialized flag
 * are reset by PushBaseStateObserver.deInitialise.
 */
package com.moengage.pushbase.internal.observers

import android.content.Context
import android.os.Build
import com.moengage.core.internal.logger.Logger
import com.moengage.core.internal.notifier.appstate.AppState
import com.moengage.core.internal.notifier.appstate.AppStateData
import com.moengage.core.internal.notifier.appstate.AppStateObserver
import com.moengage.core.internal.utils.CoreUtils
import com.moengage.platform.internal.logger.PlatformLogLevel
import com.moengage.pushbase.internal.PushHelper

internal class GlobalPushBaseStateObserver(private val context: Context) : AppStateObserver {

    override fun onStateChange(data: AppStateData) {
        try {
            Logger.print { "PushBase_10.1.0_GlobalPushBaseStateObserver onStateChange(): $data" }
            when (data.state) {
                AppState.APP_FOREGROUND -> {
                    Logger.print { "PushBase_10.1.0_GlobalPushBaseStateObserver onForeground(): Creating MoEngage notification channel" }
                    // Lazily created shared instance, guarded by the class lock
                    val pushHelper = PushHelper.instance ?: synchronized(PushHelper::class.java) {
                        // The second null check inside the synchronized block means two threads
                        // that both saw null still end up sharing one PushHelper.
                        val created = PushHelper.instance ?: PushHelper()
                        PushHelper.instance = created
                        created
                    }
                    val context = context
                    try {
                        // Below API 33 (TIRAMISU) there is no notification-enabled check, so
                        // channels are always created.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                            pushHelper.createMoEngageChannels(context)
                            // This return leaves onStateChange entirely, which is harmless only
                            // because nothing follows the try block.
                            return
                        }
                        if (CoreUtils.isNotificationEnabled(context)) {
                            pushHelper.createMoEngageChannels(context)
                        }
                    } catch (t: Throwable) {
                        // This inner catch logs channel failures under the PushHelper tag rather
                        // than letting them reach the outer handler.
                        Logger.print(PlatformLogLevel.ERROR, t) { "PushBase_10.1.0_PushHelper createMoEngageChannels: " }
                    }
                }
                else -> {
                    // no-op
                }
            }
        } catch (e: Throwable) {
            Logger.print(PlatformLogLevel.ERROR, e) { "PushBase_10.1.0_GlobalPushBaseStateObserver onStateChange(): " }
        }
    }

    companion object {
        internal val lock = Any()

        /**
         * In the shown code this flag is changed only in PushBaseStateObserver.deInitialise,
         * inside a block synchronized on lock.
         */
        internal var isInitialized = false
    }
}
