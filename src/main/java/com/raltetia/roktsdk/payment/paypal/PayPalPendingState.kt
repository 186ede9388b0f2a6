package com.raltetia.roktsdk.payment.paypal

import kotlinx.serialization.Serializable

/**
 * Serializable state for an in-flight PayPal redirect payment.
 */
@Serializable
data class PayPalPendingState(
    val orderId: String,
    val approvalUrl: String,
    val sessionId: String,
    val expiresAt: Long,
    val catalogItemId: String = "",
    val cartItemId: String = ""
)
