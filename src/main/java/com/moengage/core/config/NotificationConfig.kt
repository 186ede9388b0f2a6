package com.moengage.core.config

/**
 * How the instance's push notifications look: the small and large icon and the accent colour
 * (resource ids), and the drawer and back-stack behaviour.
 */
public data class NotificationConfig(
    val smallIcon: Int,
    val largeIcon: Int,
    val notificationColor: Int = -1,
    val isMultipleNotificationInDrawerEnabled: Boolean = false,
    val isBuildingBackStackEnabled: Boolean = true,
    val isLargeIconDisplayEnabled: Boolean = true,
    val isLollipopSupportEnabled: Boolean = false,
)
