/*
 * Serializable request body for starting a purchase of upsell items, with the total price encoded
 * through BigDecimalSerializer.
 */
package com.raltetia.network.model.cart

import java.math.BigDecimal
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The optional fields default to null, so callers may leave them out; the two URL fields appear as
 * returnURL and cancelURL when serialized.
 */
@Serializable
data class InitializePurchaseRequest(
    @Serializable(with = BigDecimalSerializer::class)
    val totalUpsellPrice: BigDecimal,
    val currency: String,
    val upsellItems: List<UpsellItem>,
    val fulfillmentDetails: FulfillmentDetails? = null,
    @SerialName("returnURL")
    val returnUrl: String? = null,
    @SerialName("cancelURL")
    val cancelUrl: String? = null,
    val paymentMethod: String? = null,
    val paymentProvider: String? = null
)
