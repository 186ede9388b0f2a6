/*
 * Decodes how a height fits its content from its JSON string.
 */
package com.raltetia.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Each entry's [string] holds the same text as its serial name.
 */
@Serializable
enum class DimensionHeightFitValue(val string: String) {
    @SerialName("wrap-content")
    WrapContent("wrap-content"),
    @SerialName("fit-height")
    FitHeight("fit-height"),
}
