/*
 * Value holder that wraps one payment method type as a plain string.
 */
package com.raltetia.modelmapper.uimodel

data class PaymentMethod(
    val type: String
)
