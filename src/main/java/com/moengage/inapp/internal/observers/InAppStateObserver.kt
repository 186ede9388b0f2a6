/*
 * Receives app, user and SDK-tracking state changes for one SDK instance and turns each into calls
 * on that instance's in-app controller, triggered in-app handler, repository, delivery logger or
 * test in-app helper. Each of these is looked up through InAppInstanceProvider at the moment it is
 * used. Most branches check shouldHandleAsync: when it is set, the work goes to the instance's
 * task handler as one of the small Runnable task classes or as a Job, and otherwise it runs on the
 * caller's thread. Each task class repeats the synchronous branch it stands for, so a change to
 * one must be made in the other too. The companion cache holds observers by instance id and is
 * pruned on de-initialisation.
 */
package com.moengage.inapp.internal.observers

import android.content.Context
import com.moengage.core.LogLevel
import com.moengage.core.internal.notifier.StateObserverCache
import com.moengage.core.internal.model.DataClearRequestTriggerPoint
import com.moengage.core.internal.model.SdkInstance
import com.moengage.core.internal.notifier.BaseObserver
import com.moengage.core.internal.notifier.appstate.AppState
import com.moengage.core.internal.notifier.appstate.AppStateData
import com.moengage.core.internal.notifier.appstate.AppStateObserver
import com.moengage.core.internal.notifier.sdkstate.SdkTrackingState
import com.moengage.core.internal.notifier.sdkstate.SdkTrackingStateData
import com.moengage.core.internal.notifier.sdkstate.SdkTrackingStateObserver
import com.moengage.core.internal.notifier.userstate.UserState
import com.moengage.core.internal.notifier.userstate.UserStateData
import com.moengage.core.internal.notifier.userstate.UserStateObserver
import com.moengage.inapp.internal.InAppInstanceProvider
import com.moengage.inapp.internal.InAppModuleManager
import com.moengage.inapp.internal.model.SyncType
import com.moengage.platform.internal.thread.executor.Job

/**
 * Holds only the context and the SDK instance, and the task classes read both through these public
 * properties.
 */
internal class InAppStateObserver(
    val context: Context,
    val sdkInstance: SdkInstance
) : AppStateObserver,
    UserStateObserver,
    BaseObserver,
    SdkTrackingStateObserver {

    /**
     * Handles app foreground and background. Anything thrown inside the try is caught and logged
     * rather than passed back to the notifier.
     */
    override fun onStateChange(data: AppStateData) {
        try {
            sdkInstance.logger.log { "InApp_11.2.0_InAppStateObserver onStateChange() : $data" }
            when (data.state) {
                AppState.APP_FOREGROUND -> {
                    // Only the app-open notification follows the async flag, and the meta fetch
                    // below is always queued as a Job whatever the flag says.
                    if (data.shouldHandleAsync) {
                        sdkInstance.taskHandler.submitRunnable(AppOpenTask(this))
                    } else {
                        InAppInstanceProvider.getTriggeredInAppHandlerInstance(context, sdkInstance).onAppOpen()
                    }

                    // fetch in-apps
                    val controller = InAppInstanceProvider.getControllerForInstance(sdkInstance)
                    val controllerInstance = controller.sdkInstance
                    controllerInstance.logger.log { "InApp_11.2.0_InAppController onAppOpen() : " }
                    controllerInstance.taskHandler.execute(
                        Job("FETCH_IN_APP_META_TASK", true) {
                            // The controller is looked up again when the job runs, keyed by the
                            // instance taken from the controller at dispatch time.
                            InAppInstanceProvider.getControllerForInstance(controllerInstance)
                                .syncInAppMeta(context, SyncType.IMMEDIATE, null)
                        }
                    )
                }

                // Background mirrors AppBackgroundTask, and every other app state is ignored.
                AppState.APP_BACKGROUND -> {
                    if (data.shouldHandleAsync) {
                        sdkInstance.taskHandler.submitRunnable(AppBackgroundTask(this))
                    } else {
                        InAppInstanceProvider.getControllerForInstance(sdkInstance).onAppBackground(context)
                    }
                }

                else -> {}
            }
        } catch (e: Throwable) {
            sdkInstance.logger.log(LogLevel.ERROR, e) { "InApp_11.2.0_InAppStateObserver onStateChange() : " }
        }
    }

    /**
     * Handles user state. Unlike the app-state handler it has no try/catch, so exceptions from the
     * synchronous branches propagate to the caller, and so does the ClassCastException for a bad
     * isForced value.
     */
    override fun onStateChange(data: UserStateData) {
        val shouldHandleAsync = data.shouldHandleAsync
        sdkInstance.logger.log {
            "InApp_11.2.0_InAppStateObserver onStateChange() : Should Handle Async = $shouldHandleAsync. $data"
        }

        val context = context
        when (data.state) {
            // Unregister and delete differ only in the trigger point they pass to clearData.
            UserState.UNREGISTERED -> {
                if (shouldHandleAsync) {
                    sdkInstance.taskHandler.submitRunnable(UnregisterUserTask(this))
                } else {
                    InAppInstanceProvider.getControllerForInstance(sdkInstance)
                        .clearData(
                            context,
                            sdkInstance,
                            DataClearRequestTriggerPoint.UNREGISTER_USER
                        )
                }
            }

            UserState.DELETE_USER -> {
                if (shouldHandleAsync) {
                    sdkInstance.taskHandler.submitRunnable(DeleteUserTask(this))
                } else {
                    InAppInstanceProvider.getControllerForInstance(sdkInstance).clearData(
                        context,
                        sdkInstance,
                        DataClearRequestTriggerPoint.DELETE_USER
                    )
                }
            }

            // The three identity changes share one path, and the controller receives the whole
            // UserStateData, including which of the three states fired.
            UserState.USER_ATTRIBUTE_UNIQUE_ID_ADDED,
            UserState.USER_ATTRIBUTE_UNIQUE_ID_UPDATED,
            UserState.SWITCH_USER -> {
                if (shouldHandleAsync) {
                    // Wrapped in a Job named SYNC_IN_APP_META_TASK and sent through execute, not
                    // through submitRunnable like most branches here.
                    val task = Job("SYNC_IN_APP_META_TASK", false) {
                        UserStateChangeTask(this@InAppStateObserver, data).run()
                    }
                    sdkInstance.taskHandler.execute(task)
                } else {
                    InAppInstanceProvider.getControllerForInstance(sdkInstance)
                        .onUserStateChange(context, data)
                }
            }

            UserState.LOGOUT -> {
                if (shouldHandleAsync) {
                    sdkInstance.taskHandler.submitRunnable(LogoutTask(this))
                } else {
                    // Delivery stats are written to storage before the repository uploads stats,
                    // and the controller's logout runs last. LogoutTask keeps the same order.
                    InAppInstanceProvider.getDeliveryLoggerForInstance(sdkInstance).writeStatsToStorage(context)
                    InAppInstanceProvider.getRepositoryForInstance(context, sdkInstance).uploadStats()
                    InAppInstanceProvider.getControllerForInstance(sdkInstance).onLogout(context)
                }
            }

            // Has no task class of its own: both paths use the controller looked up here, and the
            // async Job captures it.
            UserState.LOGOUT_COMPLETE -> {
                val controller = InAppInstanceProvider.getControllerForInstance(sdkInstance)
                val controllerInstance = controller.sdkInstance
                controllerInstance.logger.log { "InApp_11.2.0_InAppController onLogoutComplete() : $data" }
                // isForced is optional. An absent value means false, a Boolean is used as it is,
                // and any other type throws. For example, isForced = true ends the method at the
                // return below with no sync, while a missing key goes on to sync.
                val isForced = when (val value = data.data.map["isForced"]) {
                    null -> false
                    is Boolean -> value
                    else -> throw ClassCastException("isForced is not of type Boolean")
                }
                // a forced logout does not trigger a meta sync
                if (isForced) {
                    controllerInstance.logger.log {
                        "InApp_11.2.0_InAppController onLogoutComplete() : Forced logout, meta sync skipped"
                    }
                    // Returns from onStateChange itself, not just from the when branch.
                    return
                }
                if (shouldHandleAsync) {
                    val task = Job("SYNC_IN_APP_META_TASK", false) {
                        controller.syncInAppMeta(context, SyncType.IMMEDIATE, null)
                    }
                    controllerInstance.taskHandler.execute(task)
                } else {
                    controller.syncInAppMeta(context, SyncType.IMMEDIATE, null)
                }
            }

            // Periodic sync trigger, mirrored by SyncAndResetTask.
            UserState.SYNC_INTERVAL_TRIGGER -> {
                if (shouldHandleAsync) {
                    sdkInstance.taskHandler.submitRunnable(SyncAndResetTask(this))
                } else {
                    InAppInstanceProvider.getControllerForInstance(sdkInstance)
                        .syncAndResetData(context, sdkInstance)
                }
            }

            // The controller sync runs before the test in-app helper batches and syncs, and
            // SyncDataTask keeps this order.
            UserState.SYNC_DATA -> {
                if (shouldHandleAsync) {
                    sdkInstance.taskHandler.submitRunnable(SyncDataTask(this))
                } else {
                    InAppInstanceProvider.getControllerForInstance(sdkInstance)
                        .syncData(context, sdkInstance)
                    InAppInstanceProvider.getTestInAppHelperForInstance(sdkInstance)
                        .batchAndSyncData(context)
                }
            }

            // The async path uses submit rather than execute or submitRunnable. The synchronous
            // path calls the provider's onSessionChanged directly instead of going through the
            // controller.
            UserState.SESSION_CHANGED -> {
                if (shouldHandleAsync) {
                    val task = Job("HANDLE_SESSION_CHANGE_TASK", false) {
                        SessionChangeTask(this@InAppStateObserver, data).run()
                    }
                    sdkInstance.taskHandler.submit(task)
                } else {
                    InAppInstanceProvider.onSessionChanged(context, sdkInstance, data)
                }
            }

            else -> {}
        }
    }

    /**
     * The handler is notified first and the test in-app session is checked second. Both sit in one
     * try, so a failure in the first skips the second. OnSdkInitialisedTask has the same body.
     */
    fun onSdkInitialised(data: SdkTrackingStateData) {
        sdkInstance.logger.log { "InApp_11.2.0_InAppStateObserver onSdkInitialised(): " }
        if (!data.shouldHandleAsync) {
            try {
                InAppInstanceProvider.getTriggeredInAppHandlerInstance(context, sdkInstance).onSdkInitialised()
                InAppInstanceProvider.getControllerForInstance(sdkInstance).handleTestInAppSession(context)
            } catch (e: Throwable) {
                sdkInstance.logger.log(LogLevel.ERROR, e, message = ObserverMessage(this, ObserverMessage.SDK_INIT))
            }
        } else {
            sdkInstance.taskHandler.submitRunnable(OnSdkInitialisedTask(this))
        }
    }

    /**
     * Tears down this instance's in-app state, with OnSdkDeInitialisedTask as the deferred copy.
     */
    fun onSdkDeInitialised(data: SdkTrackingStateData) {
        sdkInstance.logger.log { "InApp_11.2.0_InAppStateObserver onSdkDeInitialised() : " }
        if (!data.shouldHandleAsync) {
            try {
                // The flag is read as a nullable Boolean. Only an explicit true also clears the
                // module-wide cache and removes the global observer, and null or false leaves both
                // in place.
                if (data.data.getBoolean()?.let { it } == true) {
                    InAppModuleManager.clearCachedData()
                    GlobalInAppStateObserver.removeGlobalStateObserver()
                }

                // The instance's objects are dropped from the provider before this observer leaves
                // the companion cache, and both are keyed by the same instance id.
                InAppInstanceProvider.removeInstance(sdkInstance.instanceMeta.instanceId)

                stateObserver.removeInstance(sdkInstance.instanceMeta.instanceId)
            } catch (e: Throwable) {
                sdkInstance.logger.log(LogLevel.ERROR, e, message = ObserverMessage(this, ObserverMessage.SDK_DEINIT))
            }
        } else {
            sdkInstance.taskHandler.submitRunnable(OnSdkDeInitialisedTask(data, this))
        }
    }

    /**
     * Handles SDK tracking state. Init and de-init go to the public methods above, which catch
     * their own errors, and this outer try still covers the environment branch and the submit
     * calls.
     */
    override fun onStateChange(data: SdkTrackingStateData) {
        try {
            sdkInstance.logger.log { "InApp_11.2.0_InAppStateObserver onStateChange() : $data" }
            when (data.state) {
                SdkTrackingState.SDK_INITIALISED -> onSdkInitialised(data)
                SdkTrackingState.SDK_DEINITIALISED -> onSdkDeInitialised(data)
                // An environment change clears data with ENVIRONMENT_SWITCH, either inline or
                // through EnvironmentSwitchTask.
                SdkTrackingState.ENVIRONMENT_CHANGED -> if (data.shouldHandleAsync.not()) {
                    InAppInstanceProvider.getControllerForInstance(sdkInstance)
                        .clearData(
                            context,
                            sdkInstance,
                            DataClearRequestTriggerPoint.ENVIRONMENT_SWITCH
                        )
                } else {
                    sdkInstance.taskHandler.submitRunnable(EnvironmentSwitchTask(this))
                }

                else -> {}
            }
        } catch (e: Throwable) {
            sdkInstance.logger.log(LogLevel.ERROR, e) { "InApp_11.2.0_InAppStateObserver onStateChange() : " }
        }
    }

    /**
     * The observer of each SDK instance, by instance id. De-init removes only the departing
     * instance id from it.
     */
    companion object {
        @JvmField
        val stateObserver = StateObserverCache()
    }
}
