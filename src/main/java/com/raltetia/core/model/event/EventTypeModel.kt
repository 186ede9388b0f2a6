/*
 * Lists the kinds of event the model layer handles; with @Serializable, kotlinx.serialization
 * encodes each value by its constant name, so renaming one changes its encoded form.
 */
package com.raltetia.core.model.event

import kotlinx.serialization.Serializable

@Serializable
public enum class EventTypeModel {
    /**
     * Declaration order sets each constant's ordinal, so adding constants anywhere but the end
     * shifts the ordinals of those after it.
     */
    SignalImpression,
    SignalViewed,
    SignalInitialize,
    SignalLoadStart,
    SignalLoadComplete,
    SignalGatedResponse,
    SignalResponse,
    SignalDismissal,
    SignalActivation,
    CaptureAttributes,
    SignalTimeOnSite,
    SignalCartItemInstantPurchase,
    SignalCartItemInstantPurchaseFailure,
    SignalCartItemInstantPurchaseInitiated,
    SignalUserInteraction,
    SignalInstantPurchaseDismissal,
}
