/*
 * Lists the two hide modes; each one is serialized under the same lowercase name that it also
 * carries in string.
 */
package com.raltetia.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
public enum class WhenHidden(public val string: String) {
    @SerialName(value = "visually")
    Visually(string = "visually"),

    @SerialName(value = "functionally")
    Functionally(string = "functionally"),
}
