package com.moengage.core.internal.model

/**
 * What the user chose for the device: whether data tracking is opted out.
 */
internal class DevicePreferences(val isDataTrackingOptedOut: Boolean)
