package com.moengage.core.internal.model

/**
 * The kind of device the app runs on.
 */
internal enum class DeviceType {
    MOBILE,
    TABLET,
    TV
}
