/*
 * Creates a Google Pay capability client only when the Play Services wallet and tasks classes can
 * be loaded. create first probes each required class name through an injectable check, then uses
 * the optional builder or falls back to the Play Services client. Any failure returns null.
 */
package com.raltetia.roktsdk.payment

import android.content.Context

class GooglePayCapabilityClientFactory(
    private val classAvailable: (String) -> Boolean = ::isClassAvailable,
    private val clientBuilder: ((Context) -> GooglePayCapabilityClient?)? = null,
) {
    @Suppress("TooGenericExceptionCaught")
    fun create(context: Context): GooglePayCapabilityClient? {
        // If any one of the five class names cannot be resolved, no client is attempted and null
        // is returned.
        if (REQUIRED_CLASSES.any { className -> !classAvailable(className) }) {
            return null
        }

        return try {
            // A builder that returns null also falls through to the Play Services client.
            clientBuilder?.invoke(context) ?: PlayServicesGooglePayCapabilityClient(context)
        } catch (@Suppress("SwallowedException") error: LinkageError) {
            null
        } catch (@Suppress("SwallowedException") exception: Exception) {
            null
        }
    }

    companion object {
        private val REQUIRED_CLASSES = listOf(
            "com.google.android.gms.tasks.Task",
            "com.google.android.gms.wallet.IsReadyToPayRequest",
            "com.google.android.gms.wallet.PaymentsClient",
            "com.google.android.gms.wallet.Wallet",
            "com.google.android.gms.wallet.WalletConstants",
        )

        // Keep probes side-effect free by not initializing the class.
        private fun isClassAvailable(className: String): Boolean = try {
            Class.forName(
                className,
                false,
                GooglePayCapabilityClientFactory::class.java.classLoader,
            )
            true
        } catch (@Suppress("SwallowedException") _: LinkageError) {
            false
        } catch (@Suppress("SwallowedException") _: Exception) {
            false
        }
    }
}
