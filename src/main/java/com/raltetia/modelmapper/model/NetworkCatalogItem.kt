package com.raltetia.modelmapper.model

import kotlinx.serialization.Serializable

/**
 * A catalog item of an offer. Prices are plain numbers; the formatted strings are shown as they
 * come.
 */
@Serializable
data class NetworkCatalogItem(
    val images: Map<String, NetworkCreativeImage> = emptyMap(),
    val instanceGuid: String,
    val cartItemId: String,
    val catalogItemId: String,
    val title: String,
    val description: String,
    val price: Double,
    val originalPrice: Double,
    val originalPriceFormatted: String,
    val currency: String,
    val signalType: NetworkSignalType,
    val url: String,
    val minItemCount: Int,
    val maxItemCount: Int,
    val preSelectedQuantity: Int,
    val providerData: String,
    val urlBehavior: String,
    val linkedProductId: String,
    val quantityMustBeSynchronized: Boolean,
    val quantity: String,
    val unitPriceFormatted: String,
    val priceFormatted: String,
    val taxFormatted: String,
    val totalPriceFormatted: String,
    val token: String,
)
