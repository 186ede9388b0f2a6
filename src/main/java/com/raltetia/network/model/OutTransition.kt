/*
 * Sealed, serializable outgoing-transition type whose only variant, serialized under the name
 * "FadeOut", carries its fade-out settings.
 */
package com.raltetia.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
sealed class OutTransition {

    @Serializable
    @SerialName("FadeOut")
    data class FadeOut(
        val settings: FadeOutTransitionSettings
    ): OutTransition()
}
