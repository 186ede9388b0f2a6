/*
 * Serializable wrapper holding a list of ProgressControlStyle state styling blocks under own.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

@Serializable
public data class ProgressControlElements(
    val own: List<BasicStateStylingBlock<ProgressControlStyle>>,
)
