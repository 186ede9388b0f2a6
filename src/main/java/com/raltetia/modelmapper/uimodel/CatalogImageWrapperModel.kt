/*
 * Wraps a catalog image as one HMap of properties instead of typed fields.
 */
package com.raltetia.modelmapper.uimodel

import com.raltetia.modelmapper.hmap.HMap

data class CatalogImageWrapperModel(
    val properties: HMap
)
