/*
 * Serializable wrapper around a list of BasicStateStylingBlock entries typed by RowStyle.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

@Serializable
data class RowElements(
    val own: List<BasicStateStylingBlock<RowStyle>>
)
