/*
 * Pairs a titled, slug-named list of previewable items with a search query, defaulting to an empty
 * list and a default query.
 */
package com.jalsanor.app.data.domain

data class PreviewableCategory(
    val title: String,
    val shortName: String,
    val items: List<Previewable> = emptyList(),
    val query: AlgoliaProxyQuery = AlgoliaProxyQuery()
)
