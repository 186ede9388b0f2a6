/*
 * Immutable pairing of a page instance GUID with a token, both required.
 */
package com.raltetia.modelmapper.uimodel

data class PlacementContextModel(
    val pageInstanceGuid: String,
    val token: String
)
