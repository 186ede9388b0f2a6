/*
 * Serializable list of stateless styling blocks, each typed by OneByOneDistributionStyles.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

@Serializable
data class OneByOneDistributionElements(val own: List<StatelessStylingBlock<OneByOneDistributionStyles>>)
