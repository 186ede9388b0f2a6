package com.raltetia.network.model

import kotlinx.serialization.Serializable

/**
 * Every part defaults to null, so absent keys decode fine; property names are the serialized keys.
 */
@Serializable
data class CatalogDropdownTransitions(
    val own: CatalogDropdownStyles? = null,
    val head: CatalogDropdownStyles? = null,
    val icon: CatalogDropdownStyles? = null,
    val option_list: CatalogDropdownStyles? = null,
    val option: CatalogDropdownStyles? = null,
    val error: CatalogDropdownStyles? = null
)
