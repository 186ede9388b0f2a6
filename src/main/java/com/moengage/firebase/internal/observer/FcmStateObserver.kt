/*
 * Reacts to SDK tracking state changes and user state changes for one SDK instance in the FCM push
 * module. A NOT_INITIALISED tracking state tears the module down. It resets the global FCM
 * initialisation flag and shuts the token retry scheduler only when the event's boolean payload is
 * true. It then always drops this instance from the shared observer cache. A completed logout or a
 * completed user deletion registers for a push token again. Each reaction runs inline or is queued
 * on the instance's task handler, depending on shouldHandleAsync, and errors are logged rather
 * than thrown.
 */
package com.moengage.firebase.internal.observer

import android.content.Context
import com.moengage.core.internal.logger.Logger
import com.moengage.core.internal.model.SdkInstance
import com.moengage.core.internal.notifier.StateObserverCache
import com.moengage.core.internal.notifier.sdkstate.SdkTrackingState
import com.moengage.core.internal.notifier.sdkstate.SdkTrackingStateData
import com.moengage.core.internal.notifier.sdkstate.SdkTrackingStateObserver
import com.moengage.core.internal.notifier.userstate.UserState
import com.moengage.core.internal.notifier.userstate.UserStateData
import com.moengage.core.internal.notifier.userstate.UserStateObserver
import com.moengage.firebase.internal.TokenRegistrationHandler
import com.moengage.platform.internal.logger.PlatformLogLevel

/**
 * One observer serves both tracking and user state notifications for the same SDK instance and
 * context.
 */
internal class FcmStateObserver(
    private val context: Context,
    private val sdkInstance: SdkInstance
) : SdkTrackingStateObserver, UserStateObserver {

    /**
     * Only NOT_INITIALISED is acted on, and all other tracking states fall through to Unit.
     */
    override fun onStateChange(data: SdkTrackingStateData) {
        try {
            sdkInstance.logger.print {
                "FCM_9.2.0_FcmStateObserver onStateChange(): data: $data"
            }
            when (data.state) {
                SdkTrackingState.NOT_INITIALISED -> {
                    // When synchronous handling is requested, teardown runs on the calling thread
                    // and returns; otherwise it is queued on the instance's task handler.
                    if (!data.shouldHandleAsync) {
                        deInitialise(data)
                        return
                    }
                    sdkInstance.taskHandler.submitRunnable { deInitialise(data) }
                }

                else -> Unit
            }
        } catch (t: Throwable) {
            // Errors raised while handling or submitting the teardown are logged here and not
            // rethrown to the notifier.
            sdkInstance.logger.print(PlatformLogLevel.ERROR, t) {
                "FCM_9.2.0_FcmStateObserver onStateChange(): "
            }
        }
    }

    override fun onStateChange(data: UserStateData) {
        // shouldHandleAsync decides whether registration runs inline or is queued on the instance
        // task handler.
        val isBackgroundCall = data.shouldHandleAsync
        try {
            sdkInstance.logger.print {
                "FCM_9.2.0_FcmStateObserver onStateChange(): data: $data"
            }
            // A completed logout and a completed user deletion both register for a push token, and
            // every other state is ignored.
            when (data.state) {
                UserState.LOGOUT_COMPLETE -> {
                    if (!isBackgroundCall) {
                        registerForPushToken(context)
                        return
                    }
                    sdkInstance.taskHandler.submitRunnable {
                        registerForPushToken(context)
                    }
                }

                UserState.USER_DELETION_COMPLETED -> {
                    if (!isBackgroundCall) {
                        registerForPushToken(context)
                        return
                    }
                    sdkInstance.taskHandler.submitRunnable {
                        registerForPushToken(context)
                    }
                }

                else -> Unit
            }
        } catch (t: Throwable) {
            sdkInstance.logger.print(PlatformLogLevel.ERROR, t) {
                "FCM_9.2.0_FcmStateObserver onStateChange(): "
            }
        }
    }

    /**
     * Undoes FCM setup in two steps: a module-wide reset gated on the event's boolean payload,
     * then removal of this instance's cache entry.
     */
    private fun deInitialise(data: SdkTrackingStateData) {
        try {
            sdkInstance.logger.print {
                "FCM_9.2.0_FcmStateObserver deInitialise(): "
            }
            // Comparing to true means a null value skips the global reset. The per-instance
            // removal below still runs.
            if (data.data.getBoolean() == true) {
                Logger.print { "FCM_9.2.0_GlobalFcmStateObserver clearState() : " }
                // The flag is cleared while holding the monitor of GlobalFcmStateObserver's
                // companion, which owns it.
                synchronized(GlobalFcmStateObserver) {
                    GlobalFcmStateObserver.isInitialized = false
                }
                // A failed shutdown is caught here, so the instance removal after this block still
                // runs.
                try {
                    Logger.print { "FCM_9.2.0_TokenRegistrationHandler cancelTokenRegistrationRetry() : " }
                    val scheduler = TokenRegistrationHandler.scheduler
                    // A null or already shut-down scheduler is left alone, so a repeated teardown
                    // does not call shutdownNow again.
                    if (scheduler != null && !scheduler.isShutdown) {
                        TokenRegistrationHandler.scheduler?.shutdownNow()
                    }
                } catch (t: Throwable) {
                    Logger.print(PlatformLogLevel.ERROR, t) {
                        "FCM_9.2.0_TokenRegistrationHandler cancelTokenRegistrationRetry() : "
                    }
                }
            }
            // The observer's cache entry is the only per-instance object the module keeps.
            stateObserverCache.removeInstance(sdkInstance.instanceMeta.instanceId)
        } catch (t: Throwable) {
            sdkInstance.logger.print(PlatformLogLevel.ERROR, t) {
                "FCM_9.2.0_FcmStateObserver deInitialise(): "
            }
        }
    }

    private fun registerForPushToken(context: Context) {
        try {
            sdkInstance.logger.print {
                "FCM_9.2.0_FcmStateObserver registerForPushToken() : "
            }
            // Registration goes through the shared TokenRegistrationHandler rather than anything
            // held per instance, and its failures are logged with the global logger.
            TokenRegistrationHandler.registerForPush(context)
        } catch (t: Throwable) {
            Logger.print(PlatformLogLevel.ERROR, t) {
                "FCM_9.2.0_FcmStateObserver registerForPushToken() : "
            }
        }
    }

    companion object {
        /**
         * This cache is shared by every FcmStateObserver, and deInitialise removes entries from it
         * by instance id.
         */
        val stateObserverCache = StateObserverCache()
    }
}
