/*
 * Serializable holder for a single boolean flag, useDiagnosticEvents, encoded and decoded through
 * kotlinx.serialization.
 */
package com.raltetia.modelmapper.model

import kotlinx.serialization.Serializable

@Serializable
data class NetworkOptions(
    val useDiagnosticEvents: Boolean
)
