/*
 * Tracks a granted or denied event whenever the app's ability to post notifications differs from
 * the state saved for one SDK instance. checkNotificationPermissionState reads the current state,
 * compares it with the value kept in the instance's repository, saves the new value and only then
 * calls trackNotificationStatusChangeEvent. A saved value of null counts as never tracked, so
 * clearing it makes the next check track an event whatever the current state is.
 */
package com.moengage.pushbase.internal

import android.content.Context
import android.os.Build
import com.moengage.core.Properties
import com.moengage.core.internal.CoreController
import com.moengage.core.internal.CoreInstanceProvider
import com.moengage.core.internal.model.SdkInstance
import com.moengage.core.internal.utils.CoreUtils

/**
 * Follows whether the app may post notifications, for one SDK instance: each change is tracked
 * as an event.
 */
internal class PermissionHandler(private val sdkInstance: SdkInstance) {

    private val tag = "PushBase_10.1.0_PermissionHandler"

    /**
     * Tracks the notification permission when it differs from the state last tracked (or none was
     * tracked yet).
     */
    fun checkNotificationPermissionState(context: Context, isFromPermissionScreen: Boolean) {
        val isNotificationEnabled = CoreUtils.isNotificationEnabled(context)
        sdkInstance.logger.print {
            "$tag checkNotificationPermissionState(): isNotificationEnabled = $isNotificationEnabled"
        }
        val accessor = CoreInstanceProvider.getRepositoryForInstance(context, sdkInstance)
        // A null saved state never equals a Boolean, so the first check always continues. Example:
        // saved true and now false means it continues and tracks the denied event.
        if (accessor.notificationPermissionState == isNotificationEnabled) return
        // The new state is saved before the event goes out, so later calls compare against it and
        // the same state is not tracked twice.
        accessor.notificationPermissionState = isNotificationEnabled
        trackNotificationStatusChangeEvent(context, isNotificationEnabled, isFromPermissionScreen)
    }

    private fun trackNotificationStatusChangeEvent(
        context: Context,
        isNotificationEnabled: Boolean,
        isFromPermissionScreen: Boolean
    ) {
        val eventName = if (isNotificationEnabled) PERMISSION_GRANTED_EVENT else PERMISSION_DENIED_EVENT
        sdkInstance.logger.print { "$tag trackNotificationStatusChangeEvent() : Event to track: $eventName" }
        val properties = Properties()
        properties.addAttribute(Build.VERSION.RELEASE, "os_version")
        // action_type is added only for checks started from the permission screen. Other checks
        // send just os_version.
        if (isFromPermissionScreen) properties.addAttribute("opt_in_pop_up", "action_type")
        // The event is flagged non-interactive before the core tracks it.
        properties.isInteractive = false
        CoreController.getInstance(sdkInstance).trackEvent(context, eventName, properties, null)
    }

    private companion object {
        const val PERMISSION_GRANTED_EVENT = "MOE_NOTIFICATION_PERMISSION_GRANTED"
        const val PERMISSION_DENIED_EVENT = "MOE_NOTIFICATION_PERMISSION_DENIED"
    }
}
