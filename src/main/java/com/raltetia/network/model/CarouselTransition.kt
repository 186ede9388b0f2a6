/*
 * Models a carousel transition as either a fade or a slide, each with its own settings.
 */
package com.raltetia.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
sealed class CarouselTransition {
    @Serializable
    @SerialName("FadeInOut")
    data class FadeInOut(val settings: CarouselFadeInOutTransitionSettings) : CarouselTransition()

    @Serializable
    @SerialName("SlideInOut")
    data class SlideInOut(val settings: CarouselSlideInOutTransitionSettings) : CarouselTransition()
}
