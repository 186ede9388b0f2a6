/*
 * A full-width row holding the default search terms for a single-line layout, with a fixed id so
 * it stays one row across updates.
 */
package com.jalsanor.android.messages.features.useractivity

import com.jalsanor.android.messages.ui.adapters.common.viewmodels.JalsaNorViewItem
import com.jalsanor.android.messages.ui.adapters.useractivity.UserActivityItemViewItem

data class SingleLineDefaultSearchesViewItem(val defaultSearches: List<Any?>) : UserActivityItemViewItem {
    override val id: String get() {
        return "SingleLineDefaultSearchesViewModel"
    }

    override fun isFullSpan(): Boolean = true

    override fun areContentTheSame(otherItem: JalsaNorViewItem): Boolean {
        // False for any other item type, since the as? cast gives null and the list is never null.
        return defaultSearches == (otherItem as? SingleLineDefaultSearchesViewItem)?.defaultSearches
    }
}
