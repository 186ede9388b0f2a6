/*
 * Holds a category name together with the search results listed under it.
 */
package com.jalsanor.android.messages.features.home.viewModel

import com.jalsanor.app.data.domain.SearchResult

data class CategoryData(val name: String, val items: List<SearchResult>)
