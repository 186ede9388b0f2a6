package com.raltetia.modelmapper.uimodel

/**
 * The offer's transaction facts, with the addresses the partner passed for the purchase.
 */
data class TransactionData(
    val isPartnerManagedPurchase: Boolean = false,
    val partnerPaymentReference: String? = null,
    val billingAddress: Address? = null,
    val shippingAddress: Address? = null,
)
