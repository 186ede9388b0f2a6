/*
 * Maps the current Google Pay capability status to two string attributes for attribute enrichment.
 * The status is read again through the provider function on every enrich call. Statuses where
 * readiness is unresolved or the wallet is unavailable produce an empty map, so both keys are
 * absent rather than set to "false".
 */
package com.raltetia.roktsdk.payment

import com.raltetia.data.api.AttributeEnricher

/**
 * Attribute enricher that adds Google Pay readiness signals.
 *
 * Omits attributes when readiness is unresolved or the wallet is unavailable — absence is
 * different from false.
 */
class GooglePayAttributeEnricher(
    private val statusProvider: () -> GooglePayCapabilityStatus,
) : AttributeEnricher {

    /**
     * The lambda reads store.status at every enrich call, so later status changes in the store are
     * picked up.
     */
    constructor(store: GooglePayCapabilityStore) : this({ store.status })

    override fun enrich(): Map<String, String> {
        return when (statusProvider()) {
            GooglePayCapabilityStatus.UNRESOLVED,
            GooglePayCapabilityStatus.WALLET_UNAVAILABLE,
            -> emptyMap()
            // NOT_READY sets both keys to "false" and CAPABLE sets both to "true";
            // EXISTING_PAYMENT_METHOD_PRESENT sets capabilities to "true" and newToGooglePay to
            // "false".
            GooglePayCapabilityStatus.NOT_READY -> mapOf(
                GOOGLE_PAY_CAPABILITIES to false.toString(),
                NEW_TO_GOOGLE_PAY to false.toString(),
            )
            GooglePayCapabilityStatus.CAPABLE -> mapOf(
                GOOGLE_PAY_CAPABILITIES to true.toString(),
                NEW_TO_GOOGLE_PAY to true.toString(),
            )
            GooglePayCapabilityStatus.EXISTING_PAYMENT_METHOD_PRESENT -> mapOf(
                GOOGLE_PAY_CAPABILITIES to true.toString(),
                NEW_TO_GOOGLE_PAY to false.toString(),
            )
        }
    }

    private companion object {
        /**
         * Attribute key names sent as-is in the enriched map.
         */
        const val GOOGLE_PAY_CAPABILITIES = "googlePayCapabilities"
        const val NEW_TO_GOOGLE_PAY = "newToGooglePay"
    }
}
