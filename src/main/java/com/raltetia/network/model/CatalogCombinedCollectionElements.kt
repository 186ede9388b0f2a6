/*
 * Holds a combined catalog collection's own styling blocks, typed to its styles.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

@Serializable
data class CatalogCombinedCollectionElements(
    val own: List<StatelessStylingBlock<CatalogCombinedCollectionStyles>>
)
