/*
 * Holds a data image's own styles for one transition; null when omitted.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

@Serializable
data class DataImageTransitions(
    val own: DataImageStyles? = null,
)
