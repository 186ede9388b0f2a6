package com.jalsanor.app.data.domain

import kotlinx.serialization.Serializable

/**
 * Holds the list of search results that the proxy returns.
 */
@Suppress("MatchingDeclarationName")
@Serializable
data class AlgoliaProxyResult(
    val results: List<AlgoliaSearchResult>
)
