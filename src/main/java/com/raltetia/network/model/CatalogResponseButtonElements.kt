/*
 * Wraps a list of BasicStateStylingBlock entries under own, which has no default and so must be
 * present when decoding.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

@Serializable
data class CatalogResponseButtonElements(
    val own: List<BasicStateStylingBlock<CatalogResponseButtonStyles>>,
)
