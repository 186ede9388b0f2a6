package com.raltetia.modelmapper.model

import kotlinx.serialization.Serializable

/**
 * Represents an option of a [NetworkCatalogItemGroupAttribute].
 */
@Serializable
data class NetworkCatalogItemGroupOption(
    val label: String? = null,
    val catalogItemIds: List<String> = emptyList(),
    val metadata: Map<String, String> = emptyMap(),
)
