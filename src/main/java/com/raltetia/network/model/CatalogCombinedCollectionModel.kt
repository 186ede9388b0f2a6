/*
 * Serializable pairing of a node template with optional layout styles whose conditional
 * transitions use predicates.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

/**
 * Styles default to null, so decoded input may omit them; template has no default and is required.
 */
@Serializable
data class CatalogCombinedCollectionModel<out NodeTemplate, out Predicates>(
    val styles: LayoutStyle<CatalogCombinedCollectionElements, ConditionalStyleTransition<CatalogCombinedCollectionTransitions, Predicates>>? = null,
    val template: NodeTemplate,
)
