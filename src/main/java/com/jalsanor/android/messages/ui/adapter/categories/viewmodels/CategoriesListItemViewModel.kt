/*
 * Describes one category row: its id, title, optional thumbnail and the Category it opens. Rows
 * are compared through the JalsaNorViewModel contract.
 */
package com.jalsanor.android.messages.ui.adapter.categories.viewmodels

import com.jalsanor.android.messages.api.model.messages.Asset
import com.jalsanor.android.messages.api.model.messages.Category
import com.jalsanor.android.messages.ui.adapter.common.viewmodels.JalsaNorViewModel
import com.jalsanor.android.messages.utilities.Log

data class CategoriesListItemViewModel(
    override val id: String,
    val title: String,
    val thumbnail: Asset?,
    val category: Category
) : JalsaNorViewModel {

    /**
     * Uses the data class equals, which compares all four constructor properties. Any change in
     * title, thumbnail or category counts as changed content, and this relies on how Asset and
     * Category define equality. Each comparison is also logged.
     */
    override fun areContentTheSame(other: JalsaNorViewModel):
        Boolean {
        Log.d(TAG, "areContentTheSame $this $other ${this == other}")
        return this == other
    }

    companion object {
        private val TAG = Log.getNormalizedTag(CategoriesListItemViewModel::class.java)
    }

}
