/*
 * Serializable record of a timestamp, serialized as t, and campaign ids, serialized as cids, which
 * default to an empty list.
 */
package com.moengage.inapp.internal.model.stats

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class InAppStatEvent(
    @SerialName("t")
    val timeStamp: String,
    @SerialName("cids")
    val campaignIds: List<String> = emptyList()
)
