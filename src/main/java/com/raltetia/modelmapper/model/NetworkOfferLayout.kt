/*
 * Serializable campaign offer carrying a layout creative plus optional catalog items, transaction
 * data and an item group.
 */
package com.raltetia.modelmapper.model

import kotlinx.serialization.Serializable

/**
 * Keys with defaults may be missing from decoded input, which then yields an empty list or null.
 */
@Serializable
data class NetworkOfferLayout(
    val campaignId: String,
    val creative: NetworkCreativeLayout,
    val catalogItems: List<NetworkCatalogItem> = emptyList(),
    val transactionData: NetworkTransactionData? = null,
    val catalogItemGroup: NetworkCatalogItemGroup? = null
)
