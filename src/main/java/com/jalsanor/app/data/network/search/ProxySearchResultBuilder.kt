/*
 * Converts a proxy search response into one CategoryData per query, keeping that query's text
 * alongside its hits.
 */
package com.jalsanor.app.data.network.search

import com.jalsanor.android.messages.features.home.viewModel.CategoryData
import com.jalsanor.app.data.domain.AlgoliaProxyResult
import com.jalsanor.app.data.domain.CastedCard
import com.jalsanor.app.data.domain.SearchResult
import kotlinx.serialization.json.Json

class ProxySearchResultBuilder {
    private val json = Json { ignoreUnknownKeys = true }

    fun build(result: AlgoliaProxyResult): List<CategoryData> {
        // Each CastedCard is encoded to JSON and decoded again as a SearchResult.
        // ignoreUnknownKeys drops fields that SearchResult lacks instead of failing the decode.
        return result.results.map { search ->
            CategoryData(
                search.query,
                search.results.map { json.decodeFromJsonElement(SearchResult.serializer(), json.encodeToJsonElement(CastedCard.serializer(), it)) }
            )
        }
    }
}
