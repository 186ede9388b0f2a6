/*
 * Wraps the pay button styles in an optional own field that defaults to null.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

@Serializable
data class CatalogDevicePayButtonTransitions(
    val own: CatalogDevicePayButtonStyles? = null
)
