package com.raltetia.modelmapper.model

import kotlinx.serialization.Serializable

/**
 * shortSuccessLabel, isPositive, url and ignoreBranch may be absent and stay null.
 */
@Serializable
data class NetworkResponseOption(
    val id: String,
    val action: NetworkAction? = null,
    val instanceGuid: String,
    val token: String,
    val signalType: NetworkSignalType,
    val shortLabel: String,
    val longLabel: String,
    val shortSuccessLabel: String? = null,
    val isPositive: Boolean? = null,
    val url: String? = null,
    val ignoreBranch: Boolean? = null,
)
