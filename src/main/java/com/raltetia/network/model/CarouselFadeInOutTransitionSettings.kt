/*
 * Serializable wrapper with one optional speed, left null when decoded input omits it.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

@Serializable
data class CarouselFadeInOutTransitionSettings(
    val speed: TransitionSpeedSetting? = null
)
