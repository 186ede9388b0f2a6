/*
 * Holds serializable styling for a dropdown, with one list of form-state styling blocks for each
 * of its parts.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

/**
 * Only own has no default, so decoding fails if it is missing; the other parts default to null
 * when their keys are absent.
 */
@Serializable
public data class CatalogDropdownElements(
    val own: List<FormStateStylingBlock<CatalogDropdownStyles>>,
    val head: List<FormStateStylingBlock<CatalogDropdownStyles>>? = null,
    val icon: List<FormStateStylingBlock<CatalogDropdownStyles>>? = null,
    val optionList: List<FormStateStylingBlock<CatalogDropdownStyles>>? = null,
    val option: List<FormStateStylingBlock<CatalogDropdownStyles>>? = null,
    val error: List<FormStateStylingBlock<CatalogDropdownStyles>>? = null,
)
