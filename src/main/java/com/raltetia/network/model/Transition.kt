/*
 * Sealed, serializable set of transition types; kotlinx.serialization picks the variant by its
 * SerialName tag, here FadeInOut.
 */
package com.raltetia.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
sealed class Transition {
    @Serializable
    @SerialName("FadeInOut")
    data class FadeInOut(
        val settings: FadeInOutTransitionSettings,
    ) : Transition()
}
