/*
 * Carries payment contact data: email, optional billing and shipping addresses, and optional
 * return and cancel URLs.
 */
package com.raltetia.roktsdk.payment

data class PaymentContext(
    val email: String = "",
    val billingAddress: ContactAddress? = null,
    val shippingAddress: ContactAddress? = null,
    val returnUrl: String? = null,
    val cancelUrl: String? = null,
)
