/*
 * Wraps a required list of state styling blocks for close button styles.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

@Serializable
data class CloseButtonElements(val own: List<BasicStateStylingBlock<CloseButtonStyles>>)
