/*
 * Holds an optional own styles value, decoded as null when absent.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

@Serializable
data class CatalogStackedCollectionTransitions(
    val own: CatalogStackedCollectionStyles? = null
)
