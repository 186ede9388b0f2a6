package com.moengage.core.internal.model.network.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Data tracking preference of a device.
 *
 * @property isDataTrackingOptedIn `true` if data tracking is opted in.
 */
@Serializable
internal data class DeviceTrackingPreference(
    @SerialName("e_t_p")
    val isDataTrackingOptedIn: Boolean
)
