/*
 * Decodes the init reply into feature flags, kept as raw JSON values by name, plus font entries.
 */
package com.raltetia.network.model.txn

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/**
 * Both fields default to empty, so a reply lacking either key still decodes.
 */
@Serializable
data class InitResponse(
    @SerialName("feature_flags") val featureFlags: Map<String, JsonElement> = mapOf(),
    val fonts: List<InitFontItem> = emptyList(),
)
