/*
 * One response option of a creative: its id, action, instance and token, signal type, labels,
 * positivity flag, URL and branch flag.
 */
package com.raltetia.network.model.txn

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Snake_case keys map through SerialName; every field defaults to null, so an option decodes even
 * from an empty object.
 */
@Serializable
data class SelectResponseOption(
    val id: String? = null,
    val action: String? = null,
    @SerialName("instance_guid") val instanceGuid: String? = null,
    val token: String? = null,
    @SerialName("signal_type") val signalType: String? = null,
    @SerialName("short_label") val shortLabel: String? = null,
    @SerialName("long_label") val longLabel: String? = null,
    @SerialName("short_success_label") val shortSuccessLabel: String? = null,
    @SerialName("is_positive") val isPositive: Boolean? = null,
    val url: String? = null,
    @SerialName("ignore_branch") val ignoreBranch: Boolean? = null,
)
