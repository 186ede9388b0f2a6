/*
 * Holds one name and value string pair, serializable through kotlinx.serialization.
 */
package com.raltetia.core.model.event

import kotlinx.serialization.Serializable

@Serializable
data class EventNameValueModel(
    val name: String,
    val value: String,
)
