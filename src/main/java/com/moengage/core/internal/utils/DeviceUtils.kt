package com.moengage.core.internal.utils

import android.content.Context
import android.content.res.Configuration
import com.moengage.core.internal.model.DeviceType

/**
 * The time now in epoch seconds.
 */
internal fun currentSeconds(): Long = System.currentTimeMillis() / 1000

/**
 * A TV by its UI mode, a tablet from a smallest width of 600dp, else a mobile.
 */
internal fun Context.getDeviceType(): DeviceType {
    val configuration = resources.configuration
    return when {
        configuration.uiMode and Configuration.UI_MODE_TYPE_MASK == Configuration.UI_MODE_TYPE_TELEVISION -> DeviceType.TV
        configuration.smallestScreenWidthDp >= 600 -> DeviceType.TABLET
        else -> DeviceType.MOBILE
    }
}

internal fun Context.isNotificationEnabled(): Boolean = CoreUtils.isNotificationEnabled(this)
