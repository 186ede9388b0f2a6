/*
 * Holds one category's card items together with its loading, more-items, reload and error state.
 * Its id is the category's short name. Content equality is the data-class equals over all six
 * constructor values, so a change to any flag, the error or the item list counts as changed
 * content.
 */
package com.jalsanor.android.messages.ui.adapter.ecards

import com.jalsanor.android.messages.api.model.messages.Category
import com.jalsanor.android.messages.features.content.ecards.ErrorViewState
import com.jalsanor.android.messages.ui.adapter.common.viewmodels.JalsaNorViewModel
import com.jalsanor.android.messages.utilities.Log

data class CategoryViewModel(
    val category: Category,
    val items: List<JalsaNorViewModel>,
    val inProgress: Boolean,
    val hasMoreItems: Boolean,
    val reloaded: Boolean,
    val error: ErrorViewState?
) : JalsaNorViewModel {
    override val id: String = category.shortName

    /**
     * TAG sits outside the constructor, so it takes no part in equals.
     */
    private val TAG = Log.getNormalizedTag(CategoryViewModel::class.java)

    override fun areItemTheSame(other: JalsaNorViewModel): Boolean {
        return super.areItemTheSame(other)
    }

    override fun areContentTheSame(other: JalsaNorViewModel): Boolean {
        return this == other
    }
}
