/*
 * Holds the server's purchase preparation; PaymentOrchestrator requires a positive total, an
 * account id and a client secret.
 */
package com.raltetia.roktsdk.payment

import java.math.BigDecimal

data class PaymentPreparation(
    val clientSecret: String?,
    val stripeAccountId: String,
    val totalAmount: BigDecimal = BigDecimal.ZERO,
    val shippingCost: BigDecimal = BigDecimal.ZERO,
    val tax: BigDecimal = BigDecimal.ZERO,
    val approvalUrl: String? = null,
)
