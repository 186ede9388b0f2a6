/*
 * Holds an HMap of properties as a data class, so equality and copying go by that map.
 */
package com.raltetia.modelmapper.uimodel

import com.raltetia.modelmapper.hmap.HMap

data class OfferImageModel(val properties: HMap)
