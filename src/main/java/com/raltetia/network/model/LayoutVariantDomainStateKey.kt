/*
 * Lists the domain state keys; each constant is serialized as exactly the text held in its string
 * property.
 */
package com.raltetia.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class LayoutVariantDomainStateKey(val string: String) {
    @SerialName("offerComplete")
    OfferComplete("offerComplete"),

    @SerialName("checkout")
    Checkout("checkout"),

    @SerialName("layoutMinimized")
    LayoutMinimized("layoutMinimized"),
}
