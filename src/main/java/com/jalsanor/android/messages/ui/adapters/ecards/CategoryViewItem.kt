/*
 * Holds the state of one e-card category row for a list adapter: the category, its loaded items,
 * flags for loading, paging and reloading, and an optional error. The row's identity comes from
 * the category's short name, but content equality compares all six fields, so any change to items
 * or flags marks the row as changed.
 */
package com.jalsanor.android.messages.ui.adapters.ecards

import com.jalsanor.android.messages.api.model.messages.Category
import com.jalsanor.android.messages.features.content.ecards.ErrorViewState
import com.jalsanor.android.messages.ui.adapters.common.viewmodels.JalsaNorViewItem
import com.jalsanor.android.messages.utilities.JJLog

class CategoryViewItem(
    @JvmField val category: Category,
    @JvmField val items: List<Any>,
    @JvmField val inProgress: Boolean,
    @JvmField val hasMoreItems: Boolean,
    @JvmField val reloaded: Boolean,
    @JvmField val error: ErrorViewState?
) : JalsaNorViewItem {

    /**
     * Two items whose categories share a short name count as the same row even when their items or
     * flags differ.
     */
    override val id = category.shortName

    private val tag = JJLog.getNormalizedTag("CategoryViewItem")

    /**
     * Contents are compared with this class's own equals implementation.
     */
    override fun areContentTheSame(item: JalsaNorViewItem): Boolean = equals(item)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other is CategoryViewItem) {
            return category == other.category &&
                    items == other.items &&
                    inProgress == other.inProgress &&
                    hasMoreItems == other.hasMoreItems &&
                    reloaded == other.reloaded &&
                    error == other.error
        }
        return false
    }

    /**
     * Uses the same six fields as equals, mixed with the multiplier 31, so equal items always hash
     * equally; a null error adds 0.
     */
    override fun hashCode(): Int {
        var result = category.hashCode()
        result = 31 * result + items.hashCode()
        result = 31 * result + inProgress.hashCode()
        result = 31 * result + hasMoreItems.hashCode()
        result = 31 * result + reloaded.hashCode()
        result = 31 * result + (error?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String =
        "CategoryViewItem(category=$category, items=$items, inProgress=$inProgress, hasMoreItems=$hasMoreItems, reloaded=$reloaded, error=$error)"
}
