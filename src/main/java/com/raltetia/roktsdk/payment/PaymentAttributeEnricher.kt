package com.raltetia.roktsdk.payment

import com.raltetia.data.api.AttributeEnricher

/**
 * Enriches attributes with payment configuration metadata.
 *
 * Two attributes are emitted:
 * - `paymentExtensionRegistered` — `"true"`/`"false"` based on whether the orchestrator reports
 *   a registered extension.
 * - `availablePaymentMethods` — comma-separated wire values of the available [PaymentMethodType]s,
 *   sorted by wire value. Omitted entirely when no methods are available.
 */
internal class PaymentAttributeEnricher(
    private val availableMethods: () -> Set<PaymentMethodType>,
    private val extensionRegistered: () -> Boolean,
) : AttributeEnricher {

    /**
     * Builds the suppliers from a live [PaymentOrchestrator].
     */
    constructor(paymentOrchestrator: PaymentOrchestrator) : this(
        availableMethods = { paymentOrchestrator.availablePaymentMethods() },
        extensionRegistered = { paymentOrchestrator.hasRegisteredExtension },
    )

    override fun enrich(): Map<String, String> {
        // Always present, even when no payment methods are available.
        val attributes = mutableMapOf(PAYMENT_EXTENSION_REGISTERED to extensionRegistered().toString())
        val methods = availableMethods()
        if (methods.isNotEmpty()) {
            // Sorting makes the output independent of set iteration order, e.g. wire values "b"
            // and "a" give "a,b".
            attributes[AVAILABLE_PAYMENT_METHODS] = methods.sortedBy(PaymentMethodType::wireValue).joinToString(",", transform = PaymentMethodType::wireValue)
        }
        return attributes
    }

    private companion object {
        const val PAYMENT_EXTENSION_REGISTERED = "paymentExtensionRegistered"
        const val AVAILABLE_PAYMENT_METHODS = "availablePaymentMethods"
    }
}
