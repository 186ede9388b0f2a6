/*
 * Builds the Google Pay readiness request as a JSON string: API version 2.0, card payments with
 * both auth methods on four networks, and the given flag for whether an existing payment method is
 * required.
 */
package com.raltetia.roktsdk.payment

internal object GooglePayReadyToPayRequestFactory {
    fun build(existingPaymentMethodRequired: Boolean): String = """
        {
          "apiVersion": 2,
          "apiVersionMinor": 0,
          "allowedPaymentMethods": [
            {
              "type": "CARD",
              "parameters": {
                "allowedAuthMethods": ["PAN_ONLY", "CRYPTOGRAM_3DS"],
                "allowedCardNetworks": ["VISA", "MASTERCARD", "AMEX", "DISCOVER"]
              }
            }
          ],
          "existingPaymentMethodRequired": $existingPaymentMethodRequired
        }
        """.trimIndent()
}
