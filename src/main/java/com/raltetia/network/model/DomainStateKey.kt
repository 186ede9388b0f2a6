package com.raltetia.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Each SerialName is kept equal to its string argument, so the serialized form and the string
 * property stay identical.
 */
@Serializable
enum class DomainStateKey(val string: String) {
    /**
     * The state key for offerComplete
     */
    @SerialName(value = "offerComplete")
    OfferComplete("offerComplete"),

    /**
     * The state key for checkout
     */
    @SerialName(value = "checkout")
    Checkout("checkout"),

    /**
     * The state key for layoutMinimized
     */
    @SerialName(value = "layoutMinimized")
    LayoutMinimized("layoutMinimized");
}
