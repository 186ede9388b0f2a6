/*
 * Holds one offer: campaign id, creative, a read-only item list whose entries may be null, and two
 * optional parts that default to null.
 */
package com.raltetia.modelmapper.uimodel

import kotlinx.collections.immutable.ImmutableList

data class OfferModel(
    val campaignId: String,
    val creative: CreativeModel,
    val catalogItems: ImmutableList<CatalogItemModel?>,
    val transactionData: TransactionData? = null,
    val catalogItemGroup: CatalogItemGroupModel? = null
)
