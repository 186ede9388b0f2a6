/*
 * Serializable holder whose single message field has no default, so decoding requires it.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

@Serializable
data class InputRequiredValidation(
    val message: String,
)
