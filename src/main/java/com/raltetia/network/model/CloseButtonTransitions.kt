/*
 * Serializable wrapper holding one optional CloseButtonStyles under own, null when that key is
 * absent.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

@Serializable
data class CloseButtonTransitions(
    val own: CloseButtonStyles? = null
)
