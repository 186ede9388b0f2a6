/*
 * Defines a closed set of events under one sealed interface, so a Kotlin when over RoktEvent can
 * be exhaustive without an else branch. Most cases are data classes carrying a placement
 * identifier, giving value equality and copy.
 */
package com.raltetia.roktsdk

public sealed interface RoktEvent {
    public data class OpenUrl(
        public val identifier: String,
        public val url: String,
    ) : RoktEvent
    public data class PlacementInteractive(
        val identifier: String,
    ) : RoktEvent
    public data class PlacementReady(
        val identifier: String,
    ) : RoktEvent
    public data class PlacementClosed(
        val identifier: String,
    ) : RoktEvent
    public data class PlacementCompleted(
        val identifier: String,
    ) : RoktEvent
    public data class OfferEngagement(
        val identifier: String,
    ) : RoktEvent
    public data class PositiveEngagement(
        val identifier: String,
    ) : RoktEvent
    /**
     * totalPrice is stored as given rather than computed from unitPrice and quantity.
     */
    public data class CartItemInstantPurchase(
        val identifier: String,
        val cartItemId: String,
        val catalogItemId: String,
        val currency: String,
        val description: String,
        val linkedProductId: String,
        val totalPrice: Double,
        val quantity: Int,
        val unitPrice: Double
    ) : RoktEvent
    /**
     * These are objects, so every use is the same single instance with no payload.
     */
    public object ShowLoadingIndicator : RoktEvent
    public object HideLoadingIndicator : RoktEvent
    public data class InitComplete(
        val success: Boolean
    ) : RoktEvent
    public data class FirstPositiveEngagement(
        val identifier: String,
        val fulfillmentAttributes: FulfillmentAttributes
    ) : RoktEvent
    /**
     * The identifier defaults to null, so a failure can be built without naming a placement.
     */
    public data class PlacementFailure(
        val identifier: String? = null
    ) : RoktEvent
}
