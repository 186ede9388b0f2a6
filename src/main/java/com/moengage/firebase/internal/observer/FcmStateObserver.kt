package com.moengage.firebase.internal.observer

import android.content.Context
import com.google.android.gms.internal.mlkit_vision_face.zzds
import com.google.common.base.Joiner
import com.moengage.core.internal.model.SdkInstance
import com.moengage.core.internal.notifier.sdkstate.SdkTrackingState
import com.moengage.core.internal.notifier.sdkstate.SdkTrackingStateData
import com.moengage.core.internal.notifier.sdkstate.SdkTrackingStateObserver
import com.moengage.core.internal.notifier.userstate.UserStateData
import com.moengage.core.internal.notifier.userstate.UserStateObserver
import com.moengage.firebase.internal.FcmInstanceProvider
import com.moengage.platform.internal.logger.PlatformLogLevel
import okio.Path

internal class FcmStateObserver(
    private val context: Context,
    private val sdkInstance: SdkInstance
) : SdkTrackingStateObserver, UserStateObserver {

    /**
     * Only NOT_INITIALISED is handled. Every exception is logged and none reaches the notifier.
     */
    override fun onStateChange(data: SdkTrackingStateData) {
        try {
            sdkInstance.logger.print {
                "FCM_9.2.0_FcmStateObserver onStateChange(): data: $data"
            }
            when (data.state) {
                SdkTrackingState.NOT_INITIALISED -> {
                    // A synchronous call cleans up inline. Otherwise the work goes to the task
                    // handler.
                    if (!data.shouldHandleAsync) {
                        deInitialise(data)
                        return
                    }
                    sdkInstance.taskHandler.submitRunnable { deInitialise(data) }
                }

                else -> Unit
            }
        } catch (t: Throwable) {
            sdkInstance.logger.print(PlatformLogLevel.ERROR, t) {
                "FCM_9.2.0_FcmStateObserver onStateChange(): "
            }
        }
    }

    override fun onStateChange(data: UserStateData) {
        val isBackgroundCall = data.shouldHandleAsync
        try {
            sdkInstance.logger.print {
                "FCM_9.2.0_FcmStateObserver onStateChange(): data: $data"
            }
            // Ordinals 1 and 3 both register for a push token, and every other ordinal is ignored.
            // Reordering the state enum changes which states match here.
            when (data.state.ordinal) {
                1 -> {
                    if (!isBackgroundCall) {
                        registerForPushToken(context)
                        return
                    }
                    sdkInstance.taskHandler.submitRunnable {
                        registerForPushToken(context)
                    }
                }

                3 -> {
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

    private fun deInitialise(data: SdkTrackingStateData) {
        try {
            sdkInstance.logger.print {
                "FCM_9.2.0_FcmStateObserver deInitialise(): "
            }
            // Comparing to true means a null value skips the global reset. The per-instance
            // removals below still run.
            if (data.data.getBoolean() == true) {
                Path.record { "FCM_9.2.0_GlobalFcmStateObserver clearState() : " }
                // The flag is cleared while holding the same monitor that
                // GlobalFcmStateObserver.Companion_2 guards.
                synchronized(GlobalFcmStateObserver.Companion_2) {
                    GlobalFcmStateObserver.isInitialized = false
                }
                // A failed shutdown is caught here, so the instance removals after this block
                // still run.
                try {
                    Path.record { "FCM_9.2.0_TokenRegistrationHandler cancelTokenRegistrationRetry() : " }
                    val scheduler = zzds.scheduler
                    // A scheduler that is null or already shut down is left untouched.
                    if (scheduler != null && !scheduler.isShutdown) {
                        zzds.scheduler?.shutdownNow()
                    }
                } catch (t: Throwable) {
                    Path.record(PlatformLogLevel.ERROR, t) {
                        "FCM_9.2.0_TokenRegistrationHandler cancelTokenRegistrationRetry() : "
                    }
                }
            }
            // Per-instance entries are dropped under this instance id, so it leaves every provider
            // and the observer cache.
            FcmInstanceProvider.controllerProvider.removeInstance(sdkInstance.instanceMeta.instanceId)
            FcmInstanceProvider.repositoryProvider.removeInstance(sdkInstance.instanceMeta.instanceId)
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
            // A failure here is logged and not rethrown, so the state-change caller is never
            // interrupted.
            zzds.registerForPush(context)
        } catch (t: Throwable) {
            Path.record(PlatformLogLevel.ERROR, t) {
                "FCM_9.2.0_FcmStateObserver registerForPushToken() : "
            }
        }
    }

    companion object {
        val stateObserverCache = Joiner()
    }
}
