package com.raltetia.roktsdk.payment.paypal

/**
 * Conventional non-deep-link redirect URIs for PayPal Custom Tabs integrations.
 */
internal object BuiltInPayPalRedirectUris {
    const val RETURN_HOST = "rokt-paypal-return"
    const val CANCEL_HOST = "rokt-paypal-cancel"

    fun forPackage(packageName: String): RedirectUris = RedirectUris(
        returnUrl = "$packageName://$RETURN_HOST",
        cancelUrl = "$packageName://$CANCEL_HOST"
    )

    data class RedirectUris(
        val returnUrl: String,
        val cancelUrl: String
    )
}
