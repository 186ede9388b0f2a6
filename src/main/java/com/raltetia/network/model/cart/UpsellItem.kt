/*
 * Models one upsell cart line for kotlinx serialization, keeping both prices as exact BigDecimal
 * values.
 */
package com.raltetia.network.model.cart

import java.math.BigDecimal
import kotlinx.serialization.Serializable

/**
 * kotlinx.serialization has no built-in BigDecimal serializer, so both price fields name one
 * explicitly.
 */
@Serializable
data class UpsellItem(
    val cartItemId: String,
    val catalogItemId: String,
    val quantity: Int,
    @Serializable(BigDecimalSerializer::class)
    val unitPrice: BigDecimal,
    @Serializable(BigDecimalSerializer::class)
    val totalPrice: BigDecimal,
    val currency: String,
)
