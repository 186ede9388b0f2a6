/*
 * Serializable pair of optional payment fields; an omitted field decodes as null.
 */
package com.raltetia.network.model.cart

import kotlinx.serialization.Serializable

@Serializable
public data class PurchasePaymentDetails(
    val token: String? = null,
    val partnerPaymentReference: String? = null,
)
