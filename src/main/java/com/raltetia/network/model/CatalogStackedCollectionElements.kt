/*
 * Serializable holder for one list of styling blocks typed by stacked collection styles.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

/**
 * The generated serializer needs every property type to be serializable as well.
 */
@Serializable
data class CatalogStackedCollectionElements(
    val own: List<StatelessStylingBlock<CatalogStackedCollectionStyles>>,
)
