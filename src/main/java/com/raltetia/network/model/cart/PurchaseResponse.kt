/*
 * Serializable purchase outcome: a success flag plus an optional reason.
 */
package com.raltetia.network.model.cart

import kotlinx.serialization.Serializable

@Serializable
data class PurchaseResponse(
    val success: Boolean,
    val reason: String? = null,
)
