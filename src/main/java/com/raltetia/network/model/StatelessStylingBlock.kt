/*
 * Serializable generic wrapper holding a single style value of any type under the field default.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

@Serializable
data class StatelessStylingBlock<StyleProperties>(val default: StyleProperties)
