/*
 * Holds one option of a group attribute: an optional label, its catalog item ids and string
 * metadata.
 */
package com.raltetia.modelmapper.uimodel

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.ImmutableMap

data class CatalogItemGroupOptionModel(
    val label: String?,
    val catalogItemIds: ImmutableList<String>,
    val metadata: ImmutableMap<String, String>
)
