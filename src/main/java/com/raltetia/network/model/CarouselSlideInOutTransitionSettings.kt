/*
 * Serializable holder of an optional speed, which defaults to null if input lacks it.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

@Serializable
data class CarouselSlideInOutTransitionSettings(
    val speed: TransitionSpeedSetting? = null
)
