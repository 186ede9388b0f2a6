/*
 * Serializable record of source, medium, campaign, URL, content and term strings plus an extras
 * map, each optional with a null default.
 */
package com.moengage.core.internal.model.data

import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class BatchSource(
    @SerialName("source") val source: String? = null,
    @SerialName("medium") val medium: String? = null,
    @SerialName("campaign_name") val campaignName: String? = null,
    @SerialName("campaign_id") val campaignId: String? = null,
    @SerialName("source_url") val sourceUrl: String? = null,
    @SerialName("content") val content: String? = null,
    @SerialName("term") val term: String? = null,
    @SerialName("extras") val extras: Map<String, @Contextual Any>? = null
)
