/*
 * Holds one optional StaticImageStyles in the field own, which stays null when the input leaves it
 * out.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

@Serializable
public data class StaticImageTransitions(
    val own: StaticImageStyles? = null
)
