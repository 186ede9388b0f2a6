/*
 * Reacts to app lifecycle changes for push token registration. On foreground it asks
 * TokenRegistrationHandler to register for push. On background it shuts down that handler's shared
 * scheduler so that queued registration work stops. Each step is wrapped so that a throwable is
 * logged rather than passed back to whoever notifies the observer.
 */
package com.moengage.firebase.internal.observer

import android.content.Context
import com.moengage.core.LogLevel
import com.moengage.core.internal.notifier.appstate.AppState
import com.moengage.core.internal.notifier.appstate.AppStateData
import com.moengage.core.internal.notifier.appstate.AppStateObserver
import com.moengage.firebase.internal.TokenRegistrationHandler
import com.moengage.platform.internal.logger.Logger

internal class GlobalFcmStateObserver(val context: Context) : AppStateObserver {

    /**
     * Only APP_FOREGROUND and APP_BACKGROUND lead to any action, and any other state is only
     * logged. The inner catch logs a registration failure under its own message, and the outer
     * catch covers the logging and dispatch around it.
     */
    override fun onStateChange(data: AppStateData) {
        try {
            Logger.print { "IntegrationFCM_11.2.0_GlobalFcmStateObserver onStateChange() : State: ${data.state}" }
            when (data.state) {
                AppState.APP_FOREGROUND -> {
                    try {
                        Logger.print { "IntegrationFCM_11.2.0_GlobalFcmStateObserver onStateChange() : registering for push" }
                        TokenRegistrationHandler.registerForPush(context)
                    } catch (t: Throwable) {
                        Logger.print(LogLevel.ERROR, t) { "IntegrationFCM_11.2.0_GlobalFcmStateObserver onStateChange() : registering for push" }
                    }
                }
                AppState.APP_BACKGROUND -> {
                    cancelTokenRegistration()
                }
            }
        } catch (t: Throwable) {
            Logger.print(LogLevel.ERROR, t) { "IntegrationFCM_11.2.0_GlobalFcmStateObserver onStateChange() : " }
        }
    }

    fun cancelTokenRegistration() {
        try {
            Logger.print { "IntegrationFCM_11.2.0_GlobalFcmStateObserver cancelTokenRegistration() : " }
            try {
                Logger.print { "IntegrationFCM_11.2.0_GlobalFcmStateObserver cancelTokenRegistration() : shutting down scheduler" }
                // Stop any pending token registration work
                val scheduler = TokenRegistrationHandler.scheduler
                // The null and isShutdown checks skip the call when no scheduler exists or it was
                // already stopped, so a repeated background event does nothing.
                if (scheduler != null && !scheduler.isShutdown) {
                    TokenRegistrationHandler.scheduler?.shutdownNow()
                }
            } catch (t: Throwable) {
                Logger.print(LogLevel.ERROR, t) { "IntegrationFCM_11.2.0_GlobalFcmStateObserver cancelTokenRegistration() : shutting down scheduler" }
            }
        } catch (t: Throwable) {
            Logger.print(LogLevel.ERROR, t) { "IntegrationFCM_11.2.0_GlobalFcmStateObserver cancelTokenRegistration() : " }
        }
    }

    internal companion object {
        var isInitialized = false
    }
}
