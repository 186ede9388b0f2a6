/*
 * Serializable model that pairs a node template with optional layout styles whose transitions
 * depend on predicates of the generic type.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

/**
 * Styles defaults to null, so kotlinx.serialization treats it as optional when decoding, while
 * template must be present.
 */
@Serializable
data class CatalogStackedCollectionModel<out NodeTemplate, out Predicates>(
    val styles: LayoutStyle<
            CatalogStackedCollectionElements,
            ConditionalStyleTransition<CatalogStackedCollectionTransitions, Predicates>,
            >? = null,
    val template: NodeTemplate,
)
