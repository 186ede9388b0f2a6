package com.jalsanor.app.data.network.search

import com.algolia.search.helper.deserialize
import com.jalsanor.android.messages.features.home.viewModel.CategoryData
import com.jalsanor.app.data.domain.AlgoliaProxyResult
import com.jalsanor.app.data.domain.SearchResult

class ProxySearchResultBuilder {
    /**
     * Builds one CategoryData per proxy result, in the same order, pairing each query with its
     * hits deserialized as SearchResult.
     */
    fun build(result: AlgoliaProxyResult): List<CategoryData> {
        return result.results.map { search ->
            CategoryData(
                search.query,
                search.hits.deserialize(SearchResult.serializer())
            )
        }
    }
}
