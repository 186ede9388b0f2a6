/*
 * Serializable record pairing a campaign info string, stored under the JSON key moeq, with the
 * click's timestamp as a Long.
 */
package com.moengage.campaigns.core.internal.model.ulink

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class UniversalLinkClickTrackData(
    @SerialName("moeq")
    val campaignInfo: String,
    @SerialName("timestamp")
    val clickTimestamp: Long,
)
