/*
 * Serializable holder pairing a required list of generic children with optional
 * predicate-conditioned layout styles.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

/**
 * Styles default to null, so decoded input may omit them, but children must be present.
 */
@Serializable
public data class ScrollableRowModel<Children, Predicates>(
    val styles: LayoutStyle<ScrollableRowElements, ConditionalStyleTransition<ScrollableRowTransitions, Predicates>>? = null,
    val children: List<Children>,
)
