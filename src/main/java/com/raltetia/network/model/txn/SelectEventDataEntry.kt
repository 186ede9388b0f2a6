/*
 * Serializable token with an optional string-keyed map of SelectRealTimeEvent values, null when
 * absent.
 */
package com.raltetia.network.model.txn

import kotlinx.serialization.Serializable

@Serializable
public data class SelectEventDataEntry(
    val token: String,
    val events: Map<String, SelectRealTimeEvent>? = null,
)
