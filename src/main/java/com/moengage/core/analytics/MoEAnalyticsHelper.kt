/*
 * Public calls that look up an SDK instance by app id and pass the work to that instance's
 * CoreController, or for logout queue a job on its task handler. When no instance is found, the
 * lookup logs a warning and the method returns, so nothing is queued. The last trackEvent overload
 * takes an instance and a task directly and skips the lookup.
 */
package com.moengage.core.analytics

import android.content.Context
import com.moengage.analytics.result.TrackEventResult
import com.moengage.core.Properties
import com.moengage.core.internal.CoreController
import com.moengage.core.internal.CoreInstanceProvider
import com.moengage.core.internal.SdkInstanceManager
import com.moengage.core.internal.logger.Logger
import com.moengage.core.internal.model.SdkInstance
import com.moengage.core.model.AppStatus
import com.moengage.core.task.MoETask
import com.moengage.platform.internal.thread.executor.Job

/**
 * Tracks events, user attributes and the install/update status for an SDK instance (the default
 * one unless named). Without an initialised instance the call is logged and dropped.
 */
public object MoEAnalyticsHelper {

    private const val TAG = "Core_MoEAnalyticsHelper"

    /**
     * Shared lookup that returns the instance or null and logs a warning on each failed call.
     * Every public method except the task overload returns on null.
     */
    private fun instance(appId: String?): SdkInstance? =
        SdkInstanceManager.getInstanceForAppId(appId).also {
            if (it == null) Logger.w("$TAG SDK not initialised for the instance.")
        }

    @JvmStatic
    @JvmOverloads
    fun setAppStatus(context: Context, status: AppStatus, appId: String? = null) {
        val sdkInstance = instance(appId) ?: return
        // No task is passed, so a repeated install, or an update for the same version, is only
        // logged by the controller and not reported to the caller.
        CoreController.getInstance(sdkInstance).setAppStatus(context, status, null)
    }

    @JvmStatic
    @JvmOverloads
    fun setUserAttribute(context: Context, attributeName: String, attributeValue: Any, appId: String? = null) {
        val sdkInstance = instance(appId) ?: return
        CoreController.getInstance(sdkInstance).setUserAttribute(context, attributeName, attributeValue)
    }

    @JvmStatic
    @JvmOverloads
    fun identifyUser(context: Context, identity: String, appId: String? = null) {
        val sdkInstance = instance(appId) ?: return
        // Identifying takes the same path as any user attribute, with the id stored under
        // USER_ATTRIBUTE_UNIQUE_ID.
        CoreController.getInstance(sdkInstance).identifyUser(context, identity)
    }

    @JvmStatic
    @JvmOverloads
    fun trackEvent(context: Context, eventName: String, properties: Properties, appId: String? = null) {
        val sdkInstance = instance(appId) ?: return
        // With a null task the controller creates its own MoETask, so the caller gets no result.
        // Use the overload below to receive one.
        CoreController.getInstance(sdkInstance).trackEvent(context, eventName, properties, null)
    }

    /**
     * Logs the current user out of the SDK on the instance's task handler.
     */
    @JvmStatic
    @JvmOverloads
    fun logoutUser(context: Context, appId: String? = null) {
        val sdkInstance = instance(appId) ?: return
        val controller = CoreInstanceProvider.getControllerForInstance(sdkInstance)
        // The application context is taken here so that the queued job keeps no reference to the
        // passed context.
        val appContext = context.applicationContext
        // isForced is false, so the controller sends the stored data points before it clears the
        // user.
        sdkInstance.taskHandler.submit(Job("LOGOUT_USER", false) { controller.logoutUser(appContext, false) })
    }

    @JvmStatic
    fun trackEvent(
        context: Context,
        eventName: String,
        properties: Properties,
        sdkInstance: SdkInstance,
        task: MoETask<TrackEventResult>
    ) {
        // The caller supplies the instance, so there is no lookup. The given task reaches the
        // analytics controller in place of a fresh one.
        CoreController.getInstance(sdkInstance).trackEvent(context, eventName, properties, task)
    }
}
