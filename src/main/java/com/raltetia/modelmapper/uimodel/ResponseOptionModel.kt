/*
 * Data class value that wraps one HMap of properties.
 */
package com.raltetia.modelmapper.uimodel

import com.raltetia.modelmapper.hmap.HMap

data class ResponseOptionModel(
    val properties: HMap
)
