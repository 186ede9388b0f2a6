package com.jalsanor.app.data.network.search

/**
 * What a content tab or category asks the search for: a term, or what is trending.
 */
sealed class SearchMode {

    /**
     * The search term is sent unchanged.
     */
    data class Search(val searchTerm: String) : SearchMode()

    /**
     * A single shared instance that, unlike Search, carries no search term.
     */
    object Trending : SearchMode()
}
