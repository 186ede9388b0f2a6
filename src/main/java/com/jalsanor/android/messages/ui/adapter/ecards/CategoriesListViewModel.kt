/*
 * Wraps the categories row as a single item for a diffing adapter. Every instance has the same
 * fixed id. Its content equality is the data-class equals over the categories list.
 */
package com.jalsanor.android.messages.ui.adapter.ecards

import com.jalsanor.android.messages.ui.adapter.categories.viewmodels.CategoriesListItemViewModel
import com.jalsanor.android.messages.ui.adapter.common.viewmodels.JalsaNorViewModel
import com.jalsanor.android.messages.utilities.Log

data class CategoriesListViewModel(
    val categories: List<CategoriesListItemViewModel>
) : JalsaNorViewModel {
    /**
     * Declared in the body rather than the constructor, so equals ignores it.
     */
    private val TAG = Log.getNormalizedTag(CategoriesListViewModel::class.java)

    override val id = CATEGORIES_LIST_VIEW_MODEL_ID

    override fun areItemTheSame(other: JalsaNorViewModel): Boolean {
        return super.areItemTheSame(other)
    }

    override fun areContentTheSame(other: JalsaNorViewModel): Boolean {
        return this == other
    }

    companion object {
        private const val CATEGORIES_LIST_VIEW_MODEL_ID = "CATEGORIES_LIST_VIEW_MODEL"
    }
}
