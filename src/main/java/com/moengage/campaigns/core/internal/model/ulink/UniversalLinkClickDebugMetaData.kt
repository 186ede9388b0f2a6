/*
 * Serializable retry details for a click, written under the short keys r_c and r_r, with the retry
 * reasons kept as a raw JSON array.
 */
package com.moengage.campaigns.core.internal.model.ulink

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonArray

@Serializable
internal data class UniversalLinkClickDebugMetaData(
    @SerialName("r_c")
    val retryCount: Int,
    @SerialName("r_r")
    val retryReason: JsonArray
)
