/*
 * Models a serializable choice of three placeholder checks, each variant wrapping an integer or
 * string predicate and tagged in encoded form by its serial name.
 */
package com.raltetia.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
sealed class PlaceholderPredicate {
    @Serializable
    @SerialName("Numeric")
    data class Numeric(val content: DynamicIntegerPredicate) : PlaceholderPredicate()

    /**
     * Holds the same predicate type as Numeric, so decoding tells the two apart only by their
     * serial names.
     */
    @Serializable
    @SerialName("TextLength")
    data class TextLength(val content: DynamicIntegerPredicate) : PlaceholderPredicate()

    @Serializable
    @SerialName("TextValue")
    data class TextValue(val content: DynamicStringPredicate) : PlaceholderPredicate()
}
