/*
 * Serializes a device's custom attributes as a required list of @Contextual values under
 * custom_attributes.
 */
package com.moengage.core.internal.model.data

import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class Device(
    @SerialName("custom_attributes") val customDeviceAttributes: List<@Contextual Any>,
)
