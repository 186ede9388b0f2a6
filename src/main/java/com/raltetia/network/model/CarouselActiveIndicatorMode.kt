/*
 * Serializable enum of carousel active-indicator modes; each constant's SerialName equals its
 * string property, so the encoded form and the exposed string agree.
 */
package com.raltetia.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
public enum class CarouselActiveIndicatorMode(public val string: String) {
    @SerialName("normal")
    Normal("normal"),

    @SerialName("timer")
    Timer("timer"),
}
