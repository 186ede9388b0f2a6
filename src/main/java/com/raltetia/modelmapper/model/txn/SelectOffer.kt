/*
 * Serializable offer record whose three fields all default to null, so keys missing from the input
 * decode without error.
 */
package com.raltetia.modelmapper.model.txn

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * SerialName maps the snake_case keys campaign_id and catalog_items onto the camelCase properties.
 */
@Serializable
public data class SelectOffer(
    @SerialName("campaign_id") val campaignId: String? = null,
    val creative: SelectCreative? = null,
    @SerialName("catalog_items") val catalogItems: List<SelectCatalogItem>? = null
)
