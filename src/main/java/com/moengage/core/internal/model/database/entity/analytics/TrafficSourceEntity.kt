package com.moengage.core.internal.model.database.entity.analytics

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * @param source Source of the traffic.
 * @param medium Medium of the traffic.
 * @param campaignId Campaign id, if available.
 * @param campaignName Campaign name, if available.
 * @param sourceUrl URL of the source, if available.
 * @param content Content of the traffic source.
 * @param term Term of the traffic source.
 * @param extras Other traffic source attributes.
 */
@Serializable
internal data class TrafficSourceEntity(
    val source: String? = null,
    val medium: String? = null,
    @SerialName("campaign_name")
    val campaignName: String? = null,
    @SerialName("campaign_id")
    val campaignId: String? = null,
    @SerialName("source_url")
    val sourceUrl: String? = null,
    val content: String? = null,
    val term: String? = null,
    val extras: Map<String, String> = emptyMap(),
)
