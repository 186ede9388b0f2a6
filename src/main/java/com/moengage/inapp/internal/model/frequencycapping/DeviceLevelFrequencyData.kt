package com.moengage.inapp.internal.model.frequencycapping

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Missing keys decode to lastUpdatedTimeStamp -1 and an empty frequency map.
 */
@Serializable
internal data class DeviceLevelFrequencyData(
    @SerialName("last_updated")
    val lastUpdatedTimeStamp: Long = -1,
    @SerialName("frequency_data")
    val deviceFrequency: Map<String, Map<String, FrequencyData>> = emptyMap()
)
