package com.raltetia.modelmapper.model

import kotlinx.serialization.Serializable

/**
 * The layout variant of a slot; its schema stays JSON text until a layout is built from it.
 */
@Serializable
data class NetworkLayoutVariant(
    val layoutVariantId: String,
    val moduleName: String,
    val layoutVariantSchema: String,
)
