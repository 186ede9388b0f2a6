package com.raltetia.roktsdk.payment

import androidx.activity.ComponentActivity

/**
 * A payment method the host app plugs in through Rokt.registerPaymentExtension. The orchestrator
 * keeps it under [id], offers its [supportedMethods] and shows its sheet when a device-pay offer
 * is bought with one of them.
 */
public interface PaymentExtension {
    public val id: String

    public val supportedMethods: Set<PaymentMethodType>

    /** Returns false to reject the registration config; the extension is then not kept. */
    public fun onRegister(config: Map<String, String>): Boolean

    /** Called when another extension registered under the same id replaces this one. */
    public fun onUnregister()

    /**
     * Shows the payment sheet for [item]. [dataProvider] fetches a fresh preparation for another
     * address; [completion] gets the outcome.
     */
    public fun presentPaymentSheet(
        item: PaymentPreparationItem,
        method: PaymentMethodType,
        context: PaymentContext,
        activity: ComponentActivity,
        dataProvider: PaymentPreparationCallback,
        completion: PaymentResultCallback,
    )
}

/** Asks the orchestrator for a payment preparation billed to [address]. */
public fun interface PaymentPreparationCallback {
    public fun preparePayment(address: ContactAddress, completion: PaymentPreparationResultCallback)
}

public fun interface PaymentResultCallback {
    public fun onResult(result: PaymentSheetResult)
}
