/*
 * Serializable wrapper holding a required own list of state styling blocks with pay button styles.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

@Serializable
data class CatalogDevicePayButtonElements(val own: List<BasicStateStylingBlock<CatalogDevicePayButtonStyles>>)
