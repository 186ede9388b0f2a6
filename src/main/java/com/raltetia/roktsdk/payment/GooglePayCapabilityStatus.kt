/*
 * Lists the possible Google Pay capability results, including a not-yet-resolved state.
 */
package com.raltetia.roktsdk.payment

public enum class GooglePayCapabilityStatus {
    UNRESOLVED,
    WALLET_UNAVAILABLE,
    NOT_READY,
    CAPABLE,
    EXISTING_PAYMENT_METHOD_PRESENT,
}
