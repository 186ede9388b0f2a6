/*
 * Describes a catalog dropdown as serializable data, whose Predicates type parameter only shapes
 * the conditions of its style transitions.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so decoding still succeeds when any field is absent.
 */
@Serializable
data class CatalogDropdownModel<Predicates>(
    val a11yLabel: String? = null,
    val placeholderValue: String? = null,
    val unavailableValue: String? = null,
    val validatorFieldConfig: ValidatorFieldConfig? = null,
    val styles: LayoutStyle<
        CatalogDropdownElements,
        ConditionalStyleTransition<
            CatalogDropdownTransitions,
            Predicates
            >
        >? = null,
)
