/*
 * Serializable enum of payment providers, each carrying a string equal to its constant name.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

@Serializable
enum class PaymentProvider(val string: String) {
    ApplePay("ApplePay"),
    GooglePay("GooglePay"),
    Stripe("Stripe"),
    Afterpay("Afterpay"),
    Paypal("Paypal"),
    Card("Card"),
}
