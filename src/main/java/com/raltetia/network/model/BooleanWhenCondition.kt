/*
 * Maps the wire values is-true and is-false to constants.
 */
package com.raltetia.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class BooleanWhenCondition(val string: String) {
    /**
     * SerialName controls decoding; string holds the same text.
     */
    @SerialName("is-true")
    IsTrue("is-true"),

    @SerialName("is-false")
    IsFalse("is-false");
}
