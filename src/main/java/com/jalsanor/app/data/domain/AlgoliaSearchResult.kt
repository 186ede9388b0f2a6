/*
 * Kotlinx-serializable search response that pairs the query with its matching cards.
 */
package com.jalsanor.app.data.domain

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A response without "hits" decodes to an empty list.
 */
@Serializable
data class AlgoliaSearchResult(
    val query: String,
    @SerialName("hits") val results: List<CastedCard> = emptyList()
)
