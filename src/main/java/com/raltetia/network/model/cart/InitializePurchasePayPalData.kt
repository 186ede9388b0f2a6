/*
 * Serializable pair of a PayPal order id and its approval URL.
 */
package com.raltetia.network.model.cart

import kotlinx.serialization.Serializable

@Serializable
data class InitializePurchasePayPalData(
    val orderId: String,
    val approvalUrl: String
)
