/*
 * Serializable key enum in which the entry's serial name equals its string field, so JSON and raw
 * strings match.
 */
package com.raltetia.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class OuterLayoutDomainStateKey(val string: String) {
    @SerialName("layoutMinimized")
    LayoutMinimized("layoutMinimized"),
}
