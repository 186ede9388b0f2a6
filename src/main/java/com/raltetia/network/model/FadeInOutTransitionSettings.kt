/*
 * Serializable holder for one required integer duration, with no default value.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

@Serializable
data class FadeInOutTransitionSettings(
    val duration: Int
)
