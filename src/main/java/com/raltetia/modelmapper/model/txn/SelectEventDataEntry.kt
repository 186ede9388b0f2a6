/*
 * Holds a required token and an optional map of raw JSON elements keyed by string, which is null
 * when the input omits it.
 */
package com.raltetia.modelmapper.model.txn

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

@Serializable
data class SelectEventDataEntry(
    val token: String,
    val events: Map<String, JsonElement>? = null
)
