/*
 * Holds serializable in-app display settings, merging the caller's opt-out activity names with a
 * fixed set of screens into one ordered, duplicate-free set when built.
 */
package com.moengage.core.config

import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Serializable
data class InAppConfig(
    val optOutActivities: List<String> =
        MoEDefaultConfig.INAPP_CONFIG_DEFAULT_INAPP_OPT_OUT_ACTIVITIES,

    val isShowInAppInNewActivityEnabled: Boolean = false
) {
    /**
     * Left out of serialization, so its contents come only from the init block.
     */
    @Transient
    val activityNames = LinkedHashSet<String>()

    init {
        // Duplicate names in the list collapse here, and a fixed name the caller already listed is
        // not added twice below.
        activityNames.addAll(optOutActivities.toSet())

        // SDK screens are always excluded so that in-apps are never rendered on them.

        activityNames.add("com.moengage.pushbase.activities.PushTracker")
        activityNames.add("com.moengage.pushbase.internal.activity.PermissionActivity")
        activityNames.add("com.moengage.inapp.internal.activity.MoEInAppActivity")
        activityNames.add("com.moengage.sdk.debugger.MoEDebuggerActivity")


    }
}
