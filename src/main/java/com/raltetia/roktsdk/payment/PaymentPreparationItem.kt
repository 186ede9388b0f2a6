/*
 * Carries the checked item and preparation totals that PaymentOrchestrator passes to an
 * extension's payment sheet.
 */
package com.raltetia.roktsdk.payment

import java.math.BigDecimal

data class PaymentPreparationItem(
    val id: String,
    val name: String,
    val currency: String,
    val subtotal: BigDecimal,
    val shipping: BigDecimal,
    val tax: BigDecimal,
    val totalAmount: BigDecimal,
    val clientSecret: String,
    val stripeAccountId: String,
)
