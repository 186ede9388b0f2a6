/*
 * Serializable wrapper whose own icon styles may be absent, decoding to null.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

@Serializable
data class DataIconTransitions(val own: DataIconStyles? = null)
