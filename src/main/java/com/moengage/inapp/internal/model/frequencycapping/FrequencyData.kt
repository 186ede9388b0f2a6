/*
 * Counts for each trigger category are serialized under short keys, and each defaults to zero, so
 * a missing key decodes as 0.
 */
package com.moengage.inapp.internal.model.frequencycapping

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Model class to store the Campaign Frequency data.
 */
@Serializable
internal data class FrequencyData(
    @SerialName("a_c") val allCampaigns: Int = 0,
    @SerialName("s_s") val sessionStart: Int = 0,
    @SerialName("s_l") val screenLoad: Int = 0,
    @SerialName("c_e") val customEvent: Int = 0,
    @SerialName("all_t") val allTags: Int = 0,
    @SerialName("any_t") val anyTags: Int = 0
) {
    /**
     * Adds two records field by field into a new instance, so sessionStart 2 plus 3 gives 5;
     * neither operand is changed.
     */
    operator fun plus(other: FrequencyData) = FrequencyData(
        allCampaigns + other.allCampaigns, sessionStart + other.sessionStart, screenLoad + other.screenLoad,
        customEvent + other.customEvent, allTags + other.allTags, anyTags + other.anyTags
    )
}
