/*
 * Turns SDK-tracking, app-lifecycle and user-state notifications for one SDK instance into
 * push-module work. When the SDK is disabled, it de-initialises the module. When SDK or user data
 * is deleted, or on logout or attribute reset, it clears push data through PushHelper. On app
 * foreground it has a new PermissionHandler check the notification permission state. Each branch
 * runs on the instance's task handler when shouldHandleAsync is true, and inline otherwise. Errors
 * are logged with the instance's logger. The companion cache is shared by all instances, and
 * deInitialise removes this instance's entry from it.
 */
package com.moengage.pushbase.internal.observers

import android.content.Context
import com.moengage.core.internal.logger.Logger
import com.moengage.core.internal.model.SdkInstance
import com.moengage.core.internal.notifier.StateObserverCache
import com.moengage.core.internal.notifier.appstate.AppState
import com.moengage.core.internal.notifier.appstate.AppStateData
import com.moengage.core.internal.notifier.appstate.AppStateObserver
import com.moengage.core.internal.notifier.sdkstate.SdkTrackingState
import com.moengage.core.internal.notifier.sdkstate.SdkTrackingStateData
import com.moengage.core.internal.notifier.sdkstate.SdkTrackingStateObserver
import com.moengage.core.internal.notifier.userstate.UserState
import com.moengage.core.internal.notifier.userstate.UserStateData
import com.moengage.core.internal.notifier.userstate.UserStateObserver
import com.moengage.platform.internal.logger.PlatformLogLevel
import com.moengage.pushbase.internal.PermissionHandler
import com.moengage.pushbase.internal.PushHelper

internal class PushBaseStateObserver(
    private val context: Context,
    private val sdkInstance: SdkInstance
) : AppStateObserver, SdkTrackingStateObserver, UserStateObserver {

    override fun onStateChange(data: SdkTrackingStateData) {
        // The flag is read once before the try block and picks between the async and inline path
        // for both handled states.
        val shouldHandleAsync = data.shouldHandleAsync
        try {
            sdkInstance.logger.print { "PushBase_10.1.0_PushBaseStateObserver onStateChange(): $data" }
            when (data.state) {
                SdkTrackingState.SDK_DISABLED -> {
                    if (shouldHandleAsync) {
                        // When work is submitted, exceptions from the runnable are thrown on the
                        // task thread, outside this try; deInitialise has its own catch, but
                        // clearData below does not.
                        sdkInstance.taskHandler.submitRunnable { deInitialise(data) }
                    } else {
                        deInitialise(data)
                    }
                }

                SdkTrackingState.DATA_DELETED -> {
                    if (shouldHandleAsync) {
                        sdkInstance.taskHandler.submitRunnable {
                            PushHelper.getInstance().clearData(context, sdkInstance)
                        }
                    } else {
                        PushHelper.getInstance().clearData(context, sdkInstance)
                    }
                }

                else -> Unit
            }
        } catch (e: Throwable) {
            sdkInstance.logger.print(PlatformLogLevel.ERROR, e) { "PushBase_10.1.0_PushBaseStateObserver onStateChange(): " }
        }
    }

    override fun onStateChange(data: AppStateData) {
        try {
            sdkInstance.logger.print { "PushBase_10.1.0_PushBaseStateObserver onStateChange(): $data" }
            when (data.state) {
                AppState.APP_FOREGROUND -> {
                    if (data.shouldHandleAsync) {
                        sdkInstance.taskHandler.submitRunnable {
                            // A new PermissionHandler is built for every foreground event.
                            PermissionHandler(sdkInstance).checkNotificationPermissionState(
                                context,
                                false
                            )
                        }
                    } else {
                        // Same call as the async path, including the false argument, but it runs
                        // on the caller's thread inside this method's try.
                        PermissionHandler(sdkInstance).checkNotificationPermissionState(context, false)
                    }
                }
                else -> {
                    // no-op
                }
            }
        } catch (e: Throwable) {
            sdkInstance.logger.print(PlatformLogLevel.ERROR, e) { "PushBase_10.1.0_PushBaseStateObserver onStateChange(): " }
        }
    }

    override fun onStateChange(data: UserStateData) {
        val shouldHandleAsync = data.shouldHandleAsync
        try {
            sdkInstance.logger.print { "PushBase_10.1.0_PushBaseStateObserver onStateChange(): $data" }
            when (data.state) {
                // Logout and attribute reset share one branch and both clear push data for this
                // instance.
                UserState.LOGOUT,
                UserState.ATTRIBUTE_RESET -> {
                    if (shouldHandleAsync) {
                        sdkInstance.taskHandler.submitRunnable {
                            PushHelper.getInstance().clearData(context, sdkInstance)
                        }
                    } else {
                        PushHelper.getInstance().clearData(context, sdkInstance)
                    }
                }

                // Performs the same clearData call as the logout/reset branch, in its own branch.
                UserState.DATA_DELETED -> {
                    if (shouldHandleAsync) {
                        sdkInstance.taskHandler.submitRunnable {
                            PushHelper.getInstance().clearData(context, sdkInstance)
                        }
                    } else {
                        PushHelper.getInstance().clearData(context, sdkInstance)
                    }
                }

                else -> Unit
            }
        } catch (e: Throwable) {
            sdkInstance.logger.print(PlatformLogLevel.ERROR, e) { "PushBase_10.1.0_PushBaseStateObserver onStateChange(): " }
        }
    }

    private fun deInitialise(data: SdkTrackingStateData) {
        try {
            sdkInstance.logger.print { "PushBase_10.1.0_PushBaseStateObserver deInitialise(): " }
            // A null result is treated like false, so the global flag reset happens only for an
            // explicit true. For example, null skips straight to the cache removal.
            if (data.data.getBoolean() == true) {
                Logger.print { "PushBase_10.1.0_GlobalPushBaseStateObserver resetInitialisation(): " }
                // Synchronizing on GlobalPushBaseStateObserver.lock serializes this reset with any
                // other code that holds that lock.
                synchronized(GlobalPushBaseStateObserver.lock) {
                    if (GlobalPushBaseStateObserver.isInitialized) {
                        GlobalPushBaseStateObserver.isInitialized = false
                    }
                }
            }

            // The push module keeps no other per-instance object than this observer's cache entry.
            stateObserverCache.removeInstance(sdkInstance.instanceMeta.instanceId)
        } catch (throwable: Throwable) {
            sdkInstance.logger.print(PlatformLogLevel.ERROR, throwable) {
                "PushBase_10.1.0_PushBaseStateObserver deInitialise(): "
            }
        }
    }

    companion object {
        /**
         * There is one cache for the whole process, shared by every PushBaseStateObserver, with
         * entries keyed by SDK instance id.
         */
        internal val stateObserverCache = StateObserverCache()
    }
}
