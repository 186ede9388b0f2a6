/*
 * Holds the decoded reply to a purchase initialization: upsell items, their total price and
 * currency, payment details and optional PayPal data.
 */
package com.raltetia.network.model.cart

import java.math.BigDecimal
import kotlinx.serialization.Serializable

/**
 * totalUpsellPrice is read through BigDecimalSerializer, and paypalData falls back to null when
 * its key is absent.
 */
@Serializable
data class InitializePurchaseResponse(
    val success: Boolean,
    @Serializable(with = BigDecimalSerializer::class)
    val totalUpsellPrice: BigDecimal,
    val currency: String,
    val upsellItems: List<UpsellItem>,
    val paymentDetails: PaymentDetails,
    val paypalData: InitializePurchasePayPalData? = null

)
