/*
 * Kotlinx-serializable options holding one required Boolean, useDiagnosticEvents, with no default
 * value.
 */
package com.raltetia.network.model.txn

import kotlinx.serialization.Serializable

@Serializable
data class ExperienceOptions(
    val useDiagnosticEvents: Boolean
)
