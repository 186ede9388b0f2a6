package com.raltetia.core.compose

/**
 * Represents an internal URL.
 *
 * This data class pairs a URL with the moveToNextOffer flag.
 */
data class InternalUrl(
    val url: String,
    val moveToNextOffer: Boolean
)
