/*
 * Holds one payment method's type string, serialized under the "type" key.
 */
package com.raltetia.modelmapper.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class NetworkPaymentMethod(
    @SerialName("type")
    val type: String
)
