package com.raltetia.network.model.txn

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so any key may be absent.
 */
@Serializable
data class SelectCatalogItem(
    @SerialName("instance_guid")
    val instanceGuid: String? = null,
    val title: String? = null,
    val images: Map<String, SelectImage>? = null,
    @SerialName("cart_item_id") val cartItemId: String? = null,
    @SerialName("catalog_item_id") val catalogItemId: String? = null,
    val description: String? = null,
    val price: Double? = null,
    @SerialName("original_price") val originalPrice: Double? = null,
    @SerialName("original_price_formatted") val originalPriceFormatted: String? = null,
    @SerialName("price_formatted") val priceFormatted: String? = null,
    val currency: String? = null,
    @SerialName("signal_type") val signalType: String? = null,
    val url: String? = null,
    @SerialName("min_item_count") val minItemCount: Int? = null,
    @SerialName("max_item_count") val maxItemCount: Int? = null,
    @SerialName("pre_selected_quantity") val preSelectedQuantity: Int? = null,
    @SerialName("provider_data") val providerData: String? = null,
    @SerialName("url_behavior") val urlBehavior: String? = null,
    @SerialName("linked_product_id") val linkedProductId: String? = null,
    @SerialName("quantity_must_be_synchronized") val quantityMustBeSynchronized: Boolean? = null,
    val token: String? = null,
)
