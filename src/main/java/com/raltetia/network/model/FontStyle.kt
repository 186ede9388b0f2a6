package com.raltetia.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal enum class FontStyle(val string: String) {
    @SerialName("normal")
    Normal("normal"),

    @SerialName("italic")
    Italic("italic"),
}
