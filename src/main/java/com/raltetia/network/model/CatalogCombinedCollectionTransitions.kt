/*
 * Serializable wrapper whose optional own styles decode as null when the key is absent.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

@Serializable
data class CatalogCombinedCollectionTransitions(val own: CatalogCombinedCollectionStyles? = null)
