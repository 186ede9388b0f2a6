/*
 * Serializable wrapper holding one list, own, of BasicStateStylingBlock<ScrollableRowStyle>
 * entries; an empty list is allowed.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

@Serializable
data class ScrollableRowElements(
    val own: List<BasicStateStylingBlock<ScrollableRowStyle>>
)
