/*
 * Serializable wrapper holding one optional set of button styles, null when absent.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

@Serializable
public data class CatalogResponseButtonTransitions(
    val own: CatalogResponseButtonStyles? = null
)
