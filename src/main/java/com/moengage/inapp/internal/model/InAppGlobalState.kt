package com.moengage.inapp.internal.model

/**
 * What every campaign of an instance is checked against, all in epoch seconds: the least time
 * between two in-apps, when any in-app was last shown (0 before the first), and the device time
 * when the state was read.
 */
internal data class InAppGlobalState(
    val globalDelay: Long,
    val lastShowTime: Long,
    val currentDeviceTime: Long
)
