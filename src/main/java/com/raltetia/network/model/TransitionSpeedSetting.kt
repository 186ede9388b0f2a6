/*
 * Serializable transition speed levels; each constant serializes as its SerialName, and its string
 * property holds that same lowercase text.
 */
package com.raltetia.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class TransitionSpeedSetting(
    val string: String,
) {
    @SerialName("fast")
    Fast("fast"),

    @SerialName("medium")
    Medium("medium"),

    @SerialName("slow")
    Slow("slow"),
}
