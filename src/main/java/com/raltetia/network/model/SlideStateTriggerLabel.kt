/*
 * Wraps an optional label string for kotlinx serialization; a missing value decodes as null.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

@Serializable
data class SlideStateTriggerLabel(
    val value: String?= null
)
