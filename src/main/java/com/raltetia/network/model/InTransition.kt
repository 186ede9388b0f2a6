/*
 * Sealed transition hierarchy, so serialization selects the subclass from a type discriminator.
 */
package com.raltetia.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
public sealed class InTransition {
    @Serializable
    @SerialName("FadeIn")
    public data class FadeIn(
        public val settings: FadeInTransitionSettings,
    ) : InTransition()
}
