/*
 * Carries a cart's payment data: a required gateway, optional merchant and payment-intent
 * identifiers, and BigDecimal shipping, tax and total amounts.
 */
package com.raltetia.network.model.cart

import java.math.BigDecimal
import kotlinx.serialization.Serializable

/**
 * Absent identifier keys decode to null; the three amounts have no defaults, so decoding fails
 * without them.
 */
@Serializable
public data class PaymentDetails(
    public val gateway: String,
    public val merchantName: String? = null,
    public val merchantAccountId: String? = null,
    public val paymentIntentId: String? = null,
    public val clientSecret: String? = null,
    @Serializable(with = BigDecimalSerializer::class)
    public val shippingCost: BigDecimal,
    @Serializable(with = BigDecimalSerializer::class)
    public val tax: BigDecimal,
    @Serializable(with = BigDecimalSerializer::class)
    public val totalAmount: BigDecimal
)
