/*
 * Serializable holder for the list of BasicStateStylingBlock entries typed to BasicTextStyle.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

@Serializable
data class BasicTextElements(
  val own: List<BasicStateStylingBlock<BasicTextStyle>>,
)
