/*
 * Models input validation rules as a sealed serializable hierarchy; polymorphic decoding selects
 * Required by its "Required" serial name.
 */
package com.raltetia.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
sealed class InputValidation {
    @Serializable
    @SerialName("Required")
    data class Required(
        val value: InputRequiredValidation
    ) : InputValidation()
}
