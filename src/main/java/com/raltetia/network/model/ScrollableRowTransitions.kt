/*
 * Holds an optional scrollable row style under own for serialized transition data.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

@Serializable
public data class ScrollableRowTransitions(
    val own: ScrollableRowStyle? = null,
)
