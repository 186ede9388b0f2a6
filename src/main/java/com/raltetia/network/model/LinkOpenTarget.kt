/*
 * Lists where a link opens; each constant is serialized as exactly the text in its string
 * property.
 */
package com.raltetia.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class LinkOpenTarget(val string: String) {
    @SerialName("internally")
    Internally("internally"),

    @SerialName("externally")
    Externally("externally"),

    @SerialName("passthrough")
    Passthrough("passthrough"),
}
