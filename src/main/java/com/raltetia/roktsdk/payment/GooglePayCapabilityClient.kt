/*
 * Declares a suspending readiness check that can require an already-saved payment method.
 */
package com.raltetia.roktsdk.payment

public interface GooglePayCapabilityClient {
    public suspend fun isReadyToPay(existingPaymentMethodRequired: Boolean): Boolean
}
