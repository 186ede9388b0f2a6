/*
 * Wraps one optional StaticLinkStyles under own, which stays null when a decoded payload leaves it
 * out.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

@Serializable
data class StaticLinkTransitions(
    val own: StaticLinkStyles? = null
)
