/*
 * Comparison operators for an orderable condition; each constant serializes as the same hyphenated
 * text its string property holds.
 */
package com.raltetia.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
public enum class OrderableWhenCondition(val string: String) {
    @SerialName("is")
    Is("is"),
    @SerialName("is-not")
    IsNot("is-not"),
    @SerialName("is-below")
    IsBelow("is-below"),
    @SerialName("is-above")
    IsAbove("is-above")
}
