/*
 * Bundles an order's identifiers with an expiry time as one serializable value.
 */
package com.raltetia.roktsdk.payment.paypal

import kotlinx.serialization.Serializable

/**
 * Renaming a property changes its serialized key.
 */
@Serializable
internal data class PayPalCompletionRecord(
    val orderId: String,
    val sessionId: String,
    val catalogItemId: String,
    val cartItemId: String,
    val expiresAt: Long,
)
