/*
 * Serializable holder for a content description read from the JSON key "text".
 */
package com.moengage.campaigns.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AccessibilityData(
    @SerialName("text")
    val contentDescription: String?
)
