// Stand-in for the Algolia Kotlin API client (com.algolia:algoliasearch-client-kotlin, not served by any registry).
package com.algolia.client.model.search

public sealed interface SearchParams {
    public data class SearchParamsObjectValue(val value: SearchParamsObject) : SearchParams
}

public data class SearchParamsObject(
    val query: String? = null,
    val filters: String? = null,
    val tagFilters: List<String>? = null,
    val hitsPerPage: Int? = null,
)

public data class SearchResponse(val hits: List<Hit>)

/** One hit: its objectID and every other field of the record. */
public data class Hit(val objectID: String, val additionalProperties: Map<String, kotlinx.serialization.json.JsonElement>)
