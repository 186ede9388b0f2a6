/*
 * Lists the anchor points for a background image. Each constant's serial name is the same as its
 * string property, so the encoded value and the string are the same text.
 */
package com.raltetia.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class BackgroundImagePosition(val string: String) {
    @SerialName("top")
    Top("top"),

    @SerialName("right")
    Right("right"),

    @SerialName("bottom")
    Bottom("bottom"),

    @SerialName("left")
    Left("left"),

    @SerialName("center")
    Center("center"),

    /**
     * Corner positions use hyphenated names such as "top-right" in both places.
     */
    @SerialName("top-right")
    TopRight("top-right"),

    @SerialName("top-left")
    TopLeft("top-left"),

    @SerialName("bottom-left")
    BottomLeft("bottom-left"),

    @SerialName("bottom-right")
    BottomRight("bottom-right")
}
