/*
 * Runs the notification-permission flow and channel setup that every SDK instance shares.
 * requestPushPermission starts PermissionActivity on Android 13 and above, raises each instance's
 * stored request count and then tracks an attempt event per instance with that count. When the
 * screen answers, onPermissionResult creates the channels on a grant and queues a
 * PermissionHandler check on each instance's task handler. clearData resets the saved permission
 * state so those checks track again. One shared object comes from getInstance.
 */
package com.moengage.pushbase.internal

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import com.moengage.core.Properties
import com.moengage.core.internal.CoreController
import com.moengage.core.internal.CoreInstanceProvider
import com.moengage.core.internal.SdkInstanceManager
import com.moengage.core.internal.model.SdkInstance
import com.moengage.core.internal.storage.DataAccessor
import com.moengage.core.internal.utils.CoreUtils
import com.moengage.pushbase.internal.activity.PermissionActivity
import com.moengage.core.internal.logger.Logger
import com.moengage.platform.internal.logger.PlatformLogLevel
import com.moengage.platform.internal.resources.PlatformResources

/**
 * Push helpers shared by every SDK instance.
 */
internal class PushHelper {

    /**
     * Creates the notification channels MoEngage pushes are posted on (Android 8 and above). The
     * work runs on the shared executor; a channel that already exists is left as it is.
     */
    fun createMoEngageChannels(context: Context) {
        try {
            Logger.print { "PushBase_10.1.0_PushHelper createMoEngageChannels() : " }
            // The notification channel API exists only from Android 8 (API 26), so older versions
            // return before anything is queued.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                return
            }
            // Channel creation runs later on the executor. The outer try does not cover the task
            // body, so the task catches its own errors.
            PlatformResources.getExecutor().execute {
                try {
                    createChannelIfRequired(context, DEFAULT_CHANNEL_ID, DEFAULT_CHANNEL_NAME)
                } catch (e: Throwable) {
                    Logger.print(PlatformLogLevel.ERROR, e) { "PushBase_10.1.0_PushHelper createMoEngageChannels() : " }
                }
            }
        } catch (e: Throwable) {
            Logger.print(PlatformLogLevel.ERROR, e) { "PushBase_10.1.0_PushHelper createMoEngageChannels() : " }
        }
    }

    /**
     * Opens the SDK's permission screen with [payload] as its extras on Android 13 and above, when
     * notifications are not enabled yet; the request is counted and tracked for every instance.
     */
    fun requestPushPermission(context: Context, payload: Map<String, String>) {
        Logger.print { "PushBase_10.1.0_PushHelper requestPushPermission() : " }
        // API 33 is Android 13, where posting notifications first needs a runtime permission.
        // Below it the method only logs.
        if (Build.VERSION.SDK_INT >= 33) {
            if (CoreUtils.isNotificationEnabled(context)) {
                Logger.print { "PushBase_10.1.0_PushHelper requestPushPermission() : notifications already enabled" }
                return
            }
            val intent = Intent(context, PermissionActivity::class.java)
            for ((key, value) in payload) {
                intent.putExtra(key, value)
            }
            // Starting an activity from a context that is not an Activity requires
            // FLAG_ACTIVITY_NEW_TASK.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            // This call is outside the try. If it throws, no count is raised and no attempt is
            // tracked.
            context.startActivity(intent)
            try {
                // Counts are raised before tracking, so the tracked request_count includes this
                // request. Example: a stored 2 becomes 3, and 3 is tracked.
                for (instance in SdkInstanceManager.getAllInstances().values) {
                    instance.logger.print {
                        "PushBase_10.1.0_PushHelper requestPushPermission() : updating permission request count"
                    }
                    val dataAccessor = DataAccessor(context, instance)
                    dataAccessor.notificationPermissionRequestCount = dataAccessor.notificationPermissionRequestCount + 1
                }
            } catch (e: Throwable) {
                Logger.print(PlatformLogLevel.ERROR, e) { "PushBase_10.1.0_PushHelper requestPushPermission() : " }
            }
            trackPushPermissionOptInAttemptedForAllInstances(context, "opt_in_pop_up")
            return
        }
        Logger.print { "PushBase_10.1.0_PushHelper requestPushPermission() : runtime permission not required below API 33" }
    }

    /**
     * Tracks one attempt event per instance, carrying the OS release, the given action type and
     * that instance's stored request count. A failure stops the loop for the instances after it.
     */
    fun trackPushPermissionOptInAttemptedForAllInstances(context: Context, actionType: String) {
        try {
            Logger.print { "PushBase_10.1.0_PushHelper trackPushPermissionOptInAttemptedForAllInstances() : " }
            for (instance in SdkInstanceManager.getAllInstances().values) {
                val requestCount = DataAccessor(context, instance).notificationPermissionRequestCount
                val properties = Properties()
                properties.addAttribute(Build.VERSION.RELEASE, "os_version")
                properties.addAttribute(actionType, "action_type")
                properties.addAttribute(requestCount, "request_count")
                CoreController.getInstance(instance).trackEvent(
                    context, "MOE_NOTIFICATION_PERMISSION_REQUEST_ATTEMPTED", properties, null
                )
            }
        } catch (e: Throwable) {
            Logger.print(PlatformLogLevel.ERROR, e) {
                "PushBase_10.1.0_PushHelper trackPushPermissionOptInAttemptedForAllInstances() : "
            }
        }
    }

    /**
     * The user answered the permission screen: a grant creates the channels pushes are posted on,
     * and every instance tracks the permission if it changed.
     */
    fun onPermissionResult(context: Context, isGranted: Boolean, extras: Bundle?) {
        Logger.print { "PushBase_10.1.0_PushHelper onPermissionResult() : granted: $isGranted, ${extras?.getString("flow")}" }
        // A grant creates the channels first. Whatever the answer, every instance is then checked.
        if (isGranted) createMoEngageChannels(context)
        for (instance in SdkInstanceManager.getAllInstances().values) {
            // Each check runs on the instance's own task handler. It passes true, so any event it
            // tracks carries action_type opt_in_pop_up.
            instance.taskHandler.executeRunnable {
                PermissionHandler(instance).checkNotificationPermissionState(context, true)
            }
        }
    }

    /**
     * Forgets the push state kept for the instance's user: the notification permission state last
     * tracked, so it is tracked again for the next user.
     */
    fun clearData(context: Context, sdkInstance: SdkInstance) {
        sdkInstance.logger.print { "PushBase_10.1.0_PushHelper clearData() : " }
        // Setting null makes the next checkNotificationPermissionState track an event even if the
        // state is unchanged.
        CoreInstanceProvider.getRepositoryForInstance(context, sdkInstance).notificationPermissionState = null
    }

    private fun createChannelIfRequired(context: Context, channelId: String, channelName: String) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return
        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // An existing channel returns early and keeps the settings it already has.
        if (notificationManager.getNotificationChannel(channelId) != null) return
        notificationManager.createNotificationChannel(
            NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_DEFAULT)
        )
    }

    companion object {
        /**
         * Id of the channel pushes are posted on when the campaign names none.
         */
        const val DEFAULT_CHANNEL_ID = "moe_default_channel"

        /**
         * This name is the one shown for the channel in the system's notification settings.
         */
        private const val DEFAULT_CHANNEL_NAME = "General"

        @JvmField
        @Volatile
        var instance: PushHelper? = null

        fun getInstance(): PushHelper =
            instance ?: synchronized(PushHelper::class.java) {
                instance ?: PushHelper().also { instance = it }
            }
    }
}
