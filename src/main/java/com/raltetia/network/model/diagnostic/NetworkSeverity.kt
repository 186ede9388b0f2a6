/*
 * Serializable severity levels for diagnostic requests, declared in order from INFO to ERROR.
 */
package com.raltetia.network.model.diagnostic

import kotlinx.serialization.Serializable

@Serializable
enum class NetworkSeverity {
    INFO,
    WARNING,
    ERROR,
}
