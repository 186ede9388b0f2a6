/*
 * Four outcomes of a device payment; only PendingConfirmation carries data, a string map.
 */
package com.raltetia.roktux.event

sealed interface DevicePayResult {
    object Success : DevicePayResult
    data class PendingConfirmation(
        val catalogRuntimeData: Map<String, String>,
    ) : DevicePayResult
    object Retry : DevicePayResult
    object Failure : DevicePayResult
}
