/*
 * Describes the serializable body sent to buy cart upsell items.
 */
package com.raltetia.network.model.cart

import java.math.BigDecimal
import kotlinx.serialization.Serializable

/**
 * The BigDecimal total needs its own serializer, and fulfillmentDetails may be left out because it
 * defaults to null.
 */
@Serializable
data class PurchaseRequest(
    @Serializable(with = BigDecimalSerializer::class)
    val totalUpsellPrice: BigDecimal,
    val currency: String,
    val upsellItems: List<UpsellItem>,
    val paymentDetails: PurchasePaymentDetails,
    val fulfillmentDetails: FulfillmentDetails? = null,
)
