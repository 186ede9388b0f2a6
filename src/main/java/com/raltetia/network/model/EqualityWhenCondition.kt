/*
 * Two-value enum whose serialized name and string property hold identical text.
 */
package com.raltetia.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class EqualityWhenCondition(val string: String) {
    @SerialName("is")
    Is("is"),

    @SerialName("is-not")
    IsNot("is-not")
}
