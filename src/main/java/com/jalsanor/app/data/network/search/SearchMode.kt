package com.jalsanor.app.data.network.search

/**
 * What a search asks for: the results for a term, or the trending ones.
 */
sealed class SearchMode {

    /**
     * The search term is passed unchanged to the search.
     */
    data class Search(val searchTerm: String) : SearchMode()

    /**
     * A single shared instance that, unlike Search, carries no search term.
     */
    object Trending : SearchMode()
}
