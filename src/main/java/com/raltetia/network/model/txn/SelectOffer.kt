/*
 * Carries one offer through kotlinx.serialization JSON, grouping campaign id, creative, catalog
 * items and transaction data.
 */
package com.raltetia.network.model.txn

import com.raltetia.modelmapper.model.NetworkTransactionData
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Each field defaults to null, so absent keys still decode.
 */
@Serializable
data class SelectOffer(
    @SerialName("campaign_id") val campaignId: String? = null,
    val creative: SelectCreative? = null,
    @SerialName("catalog_items") val catalogItems: List<SelectCatalogItem>? = null,
    @SerialName("transaction_data") val transactionData: NetworkTransactionData? = null,
)
