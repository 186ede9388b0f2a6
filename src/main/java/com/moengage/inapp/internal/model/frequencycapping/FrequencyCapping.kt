/*
 * Holds a campaign's frequency-capping settings, read by kotlinx.serialization from short JSON
 * keys.
 */
package com.moengage.inapp.internal.model.frequencycapping

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only the two ignore_fc flags are optional and default to false; every other key must be present.
 */
@Serializable
internal data class FrequencyCapping(
    @SerialName("ignore_global_delay") val ignoreGlobalDelay: Boolean,
    @SerialName("count") val maxCount: Long,
    @SerialName("delay") val minimumDelay: Long,
    @SerialName("ignore_fc") val ignoreGlobalFrequencyCapping: Boolean = false,
    @SerialName("ignore_fc_count") val ignoreFrequencyCappingCount: Boolean = false
)
