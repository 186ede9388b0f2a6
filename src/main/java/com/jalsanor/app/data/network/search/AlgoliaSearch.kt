/*
 * Bundles one search request's index, mode, includes and tag filters, defaulting to page 0, 20
 * results, via proxy.
 */
package com.jalsanor.app.data.network.search

data class AlgoliaSearch(
    val indexName: String,
    val searchMode: SearchMode,
    val includes: Set<AlgoliaIncludes>,
    val tagFilters: Set<String> = emptySet(),
    val page: Int = 0,
    val resultsPerPage: Int = 20,
    val useProxy: Boolean = true,
)
