package com.raltetia.roktsdk.payment.paypal

import java.net.URI

/**
 * Validates PayPal redirect URLs.
 * Only HTTPS targets to PayPal-owned hosts without an explicit port are allowed.
 */
object PayPalUrlValidator {

    private val ALLOWED_HOSTS = setOf(
        "www.paypal.com",
        "paypal.com",
        "www.sandbox.paypal.com",
        "sandbox.paypal.com",
    )

    /**
     * Returns true if [url] is a well-formed HTTPS URL targeting a PayPal-owned host.
     */
    fun isValid(url: String): Boolean {
        return try {
            val uri = URI(url)
            uri.scheme == "https" &&
                ALLOWED_HOSTS.contains(uri.host) &&
                uri.port == -1
        } catch (e: Exception) {
            // Malformed input throws URISyntaxException, which counts as invalid.
            false
        }
    }
}
