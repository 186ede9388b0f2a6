/*
 * Lists a group's catalog item ids with its attributes, whose options each carry their own item
 * ids, plus string metadata.
 */
package com.raltetia.modelmapper.uimodel

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.ImmutableMap

data class CatalogItemGroupModel(
    val groupId: String,
    val catalogItemIds: ImmutableList<String>,
    val attributes: ImmutableList<CatalogItemGroupAttributeModel>,
    val metadata: ImmutableMap<String, String>
)
