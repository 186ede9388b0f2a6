package com.raltetia.roktsdk

import com.raltetia.core.model.event.EventTypeModel
import com.raltetia.core.model.event.ObjectDataModel
import com.raltetia.core.models.PluginViewState
import com.raltetia.roktux.RoktViewState
import com.raltetia.roktux.event.EventType
import com.raltetia.roktux.event.RoktUxEvent
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull

/**
 * Maps each UX event type to its core model one-to-one. SignalSdkDiagnostic has no counterpart and
 * throws IllegalArgumentException, so callers must not pass it.
 */
internal fun EventType.toEventTypeModel(): EventTypeModel = when (this) {
    EventType.SignalLoadComplete -> EventTypeModel.SignalLoadComplete
    EventType.SignalImpression -> EventTypeModel.SignalImpression
    EventType.SignalViewed -> EventTypeModel.SignalViewed
    EventType.SignalInitialize -> EventTypeModel.SignalInitialize
    EventType.SignalGatedResponse -> EventTypeModel.SignalGatedResponse
    EventType.SignalResponse -> EventTypeModel.SignalResponse
    EventType.SignalDismissal -> EventTypeModel.SignalDismissal
    EventType.SignalActivation -> EventTypeModel.SignalActivation
    EventType.SignalCartItemInstantPurchaseInitiated -> EventTypeModel.SignalCartItemInstantPurchaseInitiated
    EventType.SignalCartItemInstantPurchase -> EventTypeModel.SignalCartItemInstantPurchase
    EventType.SignalCartItemInstantPurchaseFailure -> EventTypeModel.SignalCartItemInstantPurchaseFailure
    EventType.SignalInstantPurchaseDismissal -> EventTypeModel.SignalInstantPurchaseDismissal
    EventType.SignalUserInteraction -> EventTypeModel.SignalUserInteraction
    EventType.SignalSdkDiagnostic -> throw IllegalArgumentException("SignalSdkDiagnostic is not supported")
}

/**
 * Device-pay and forward-payment cart events throw IllegalStateException via error(); any other
 * unlisted event throws IllegalArgumentException.
 */
@Suppress("NOTHING_TO_INLINE")
private inline fun RoktUxEvent.toEvent(): RoktEvent = when (this) {
    is RoktUxEvent.LayoutCompleted -> RoktEvent.PlacementCompleted(layoutId = this.layoutId)
    is RoktUxEvent.LayoutFailure -> RoktEvent.PlacementFailure(layoutId = this.layoutId)

    is RoktUxEvent.LayoutClosed -> RoktEvent.PlacementClosed(layoutId = this.layoutId)
    is RoktUxEvent.LayoutInteractive -> RoktEvent.PlacementInteractive(layoutId = this.layoutId)
    is RoktUxEvent.LayoutReady -> RoktEvent.PlacementReady(layoutId = this.layoutId)

    is RoktUxEvent.OfferEngagement -> RoktEvent.OfferEngagement(layoutId = this.layoutId)
    is RoktUxEvent.PositiveEngagement -> RoktEvent.PositiveEngagement(layoutId = this.layoutId)
    is RoktUxEvent.OpenUrl -> RoktEvent.OpenUrl(url = this.url, layoutId = this.layoutId)

    is RoktUxEvent.CartItemInstantPurchase -> RoktEvent.CartItemInstantPurchase(
        layoutId = this.layoutId,
        catalogItemId = this.catalogItemId,
        cartItemId = this.cartItemId,
        currency = this.currency,
        description = this.description,
        linkedProductId = this.linkedProductId,
        totalPrice = this.totalPrice,
        quantity = this.quantity,
        unitPrice = this.unitPrice
    )

    is RoktUxEvent.CartItemDevicePay,
    is RoktUxEvent.CartItemForwardPayment -> {
        // Handled explicitly in handleUxEvent(); should never reach toEvent().
        error(
            "${this::class.simpleName} is routed through handleUxEvent and should not reach toEvent(); listener dispatch happens via dedicated handlers."
        )
    }

    else -> throw IllegalArgumentException("Unsupported event type")
}

/**
 * Arguments are positional in the order durationMs, isSupported, trigger, browserType. A missing
 * key becomes an empty string, so the model always gets four values.
 */
private inline fun Map<String, String>.toObjectDataModel(): ObjectDataModel {
    return ObjectDataModel(
        this["durationMs"] ?: "",
        this["isSupported"] ?: "",
        this["trigger"] ?: "",
        this["browserType"] ?: ""
    )
}

/**
 * Copies the same five fields as toPluginViewState's inverse below; a field added to one converter
 * must be added to the other.
 */
private fun RoktViewState.toPluginViewState(): PluginViewState =
    PluginViewState(
        this.pluginId,
        this.offerIndex,
        this.customStates,
        this.offerCustomStates,
        this.pluginDismissed
    )

private fun PluginViewState.toRoktViewState(): RoktViewState =
    RoktViewState(
        pluginId = this.pluginId,
        customStates = this.customStates,
        offerCustomStates = this.offerCustomStates,
        offerIndex = this.offerIndex,
        pluginDismissed = this.pluginDismissed
    )

