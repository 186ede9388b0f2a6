/*
 * Serializable value grouping catalog item ids, attributes and string metadata under one group id.
 */
package com.raltetia.modelmapper.model

import kotlinx.serialization.Serializable

/**
 * Only groupId is required when decoding; absent lists and the map decode as empty.
 */
@Serializable
data class NetworkCatalogItemGroup(
    val groupId: String,
    val catalogItemIds: List<String> = emptyList(),
    val attributes: List<NetworkCatalogItemGroupAttribute> = emptyList(),
    val metadata: Map<String, String> = emptyMap()
)
