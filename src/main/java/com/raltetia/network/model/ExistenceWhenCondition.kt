/*
 * Two-value enum; kotlinx.serialization encodes each constant as the same text its string property
 * holds.
 */
package com.raltetia.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class ExistenceWhenCondition(val string: String) {
    @SerialName("exists")
    Exists("exists"),

    @SerialName("not-exists")
    NotExists("not-exists")
}
