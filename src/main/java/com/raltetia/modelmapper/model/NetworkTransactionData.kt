package com.raltetia.modelmapper.model

import kotlinx.serialization.Serializable

/**
 * Transaction facts of an offer: whether the partner runs the purchase, and the partner's
 * payment reference when it has one.
 */
@Serializable
data class NetworkTransactionData(
    val isPartnerManagedPurchase: Boolean = false,
    val partnerPaymentReference: String? = null,
)
