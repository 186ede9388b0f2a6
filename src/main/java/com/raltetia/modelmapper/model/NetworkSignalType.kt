/*
 * Kotlinx-serializable enum of two constants, encoded by their names unless annotated otherwise.
 */
package com.raltetia.modelmapper.model

import kotlinx.serialization.Serializable

@Serializable
enum class NetworkSignalType {
    SignalResponse,
    SignalGatedResponse
}
