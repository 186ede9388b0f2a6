/*
 * Defines a closed set of fourteen event kinds as plain enum constants with no fields or methods.
 */
package com.raltetia.roktux.event

enum class EventType {
    /**
     * Declaration order sets each constant's ordinal, so inserting or reordering entries changes
     * ordinal values and compareTo results.
     */
    SignalLoadComplete,
    SignalImpression,
    SignalViewed,
    SignalInitialize,
    SignalGatedResponse,
    SignalResponse,
    SignalDismissal,
    SignalActivation,
    SignalSdkDiagnostic,
    SignalCartItemInstantPurchaseInitiated,
    SignalCartItemInstantPurchase,
    SignalCartItemInstantPurchaseFailure,
    SignalInstantPurchaseDismissal,
    SignalUserInteraction
}
