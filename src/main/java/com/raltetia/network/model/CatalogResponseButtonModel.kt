/*
 * Holds one catalog response button: optional accessibility label, response key, styles and
 * validation trigger config, plus a required list of generic children.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

/**
 * Only children lacks a default, so decoding JSON without it fails, while each other absent field
 * becomes null.
 */
@Serializable
data class CatalogResponseButtonModel<Children, Predicates>(
    val a11yLabel: String? = null,
    val responseKey: String? = null,
    val styles: LayoutStyle<CatalogResponseButtonElements, ConditionalStyleTransition<CatalogResponseButtonTransitions, Predicates>>? = null,
    val validatorTriggerConfig: ValidationTriggerConfig? = null,
    val children: List<Children>,
)
