/*
 * Lists a layout's display presets, serialized by their upper-case serial names.
 */
package com.raltetia.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class LayoutDisplayPreset(val string: String) {
    @SerialName("FULLSCREEN")
    FullScreen("FULLSCREEN"),
    @SerialName("EMBEDDED")
    Embedded("EMBEDDED"),
    @SerialName("BOTTOMSHEET")
    BottomSheet("BOTTOMSHEET")
}
