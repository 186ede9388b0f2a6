/*
 * Holds one category's loaded content items with its loading, more-items, reload and error flags,
 * which EcardsViewModelFactory turns into a CategoryViewItem.
 */
package com.jalsanor.android.messages.features.content.ecards

import com.jalsanor.android.messages.api.model.messages.Category
import com.jalsanor.android.messages.api.model.messages.ContentItem

data class CategoryViewState(
    val category: Category,
    val items: List<ContentItem>,
    val inProgress: Boolean,
    val hasMoreItems: Boolean,
    val reloaded: Boolean,
    val error: ErrorViewState?
)
