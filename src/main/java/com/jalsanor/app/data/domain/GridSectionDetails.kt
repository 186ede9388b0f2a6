/*
 * Turns a grid section into the search queries that fill it. Ecards and Gifs use dedicated
 * AlgoliaSearch builders, and every other section searches its own id with ecards included.
 */
package com.jalsanor.app.data.domain

import com.jalsanor.app.data.network.search.AlgoliaIncludes
import com.jalsanor.app.data.network.search.AlgoliaSearch
import com.jalsanor.app.data.network.search.SearchMode

class GridSectionDetails(private val gridSection: GridSection, indexName: String) {
    /**
     * The list always holds exactly one query. For example, Custom("Birthday") searches "birthday"
     * in the given index.
     */
    val queries: List<AlgoliaSearch> = when (gridSection) {
        is GridSection.Ecards -> listOf(AlgoliaSearch.trending(indexName))
        is GridSection.Gifs -> listOf(AlgoliaSearch.gifs(indexName))
        else -> listOf(
            AlgoliaSearch(
                indexName = indexName,
                searchMode = SearchMode.Search(gridSection.id),
                includes = AlgoliaIncludes.include(AlgoliaIncludes.ECARDS)
            )
        )
    }
}
