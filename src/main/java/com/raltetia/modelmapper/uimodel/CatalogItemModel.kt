/*
 * Pairs an item's HMap properties with its image wrapper and an optional string-to-string copy
 * map.
 */
package com.raltetia.modelmapper.uimodel

import com.raltetia.modelmapper.hmap.HMap

data class CatalogItemModel(
    val properties: HMap,
    val imageWrapper: CatalogImageWrapperModel,
    val copy: Map<String, String> = emptyMap(),
)
