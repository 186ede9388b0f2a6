package com.raltetia.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every part defaults to null, so absent keys decode fine; property names are the serialized keys unless a @SerialName gives another.
 */
@Serializable
data class CatalogDropdownTransitions(
    val own: CatalogDropdownStyles? = null,
    val head: CatalogDropdownStyles? = null,
    val icon: CatalogDropdownStyles? = null,
    @SerialName("optionList")
    val option_list: CatalogDropdownStyles? = null,
    val option: CatalogDropdownStyles? = null,
    val error: CatalogDropdownStyles? = null
)
