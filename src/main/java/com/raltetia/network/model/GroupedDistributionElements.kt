/*
 * Serializable wrapper holding a list of stateless styling blocks of GroupedDistributionStyles.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

@Serializable
data class GroupedDistributionElements(
    val own: List<StatelessStylingBlock<GroupedDistributionStyles>>,
)
