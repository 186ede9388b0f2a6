/*
 * Serializable icon record whose only field is a name string.
 */
package com.raltetia.modelmapper.model

import kotlinx.serialization.Serializable

@Serializable
public data class NetworkCreativeIcon(
    val name: String,
)
