package com.raltetia.modelmapper.model

import kotlinx.serialization.Serializable

/**
 * A catalog item group attribute with its options and metadata.
 */
@Serializable
data class NetworkCatalogItemGroupAttribute(
    val attributeId: String,
    val label: String? = null,
    val options: List<NetworkCatalogItemGroupOption> = emptyList(),
    val metadata: Map<String, String> = emptyMap(),
)
