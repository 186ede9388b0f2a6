package com.jalsanor.android.messages.ui.adapters.categories.viewmodels

import com.jalsanor.android.messages.api.model.messages.Asset
import com.jalsanor.android.messages.api.model.messages.Category
import com.jalsanor.android.messages.ui.adapters.common.viewmodels.JalsaNorViewItem
import com.jalsanor.android.messages.utilities.JJLog
import timber.log.Timber

/**
 * The [CategoriesListItemViewItem] represents a 'category' item in the categories view.
 * @property id       The id of the item
 * @property title    The title used to display that categories title in the adapter
 * @property thumbnail the thumbnail used in the categories list item view
 * @property category the category being used by the viewitem
 */
class CategoriesListItemViewItem(
    override val id: String,
    val title: String,
    val thumbnail: Asset?,
    val category: Category
) : JalsaNorViewItem {

    private val TAG = JJLog.getNormalizedTag("CategoriesListItemViewItem")

    /**
     * Content is full field equality, so a changed title, thumbnail or category makes DiffUtil
     * rebind the row even when the id stays the same.
     */
    override fun areContentTheSame(item: JalsaNorViewItem): Boolean {
        Timber.tag(TAG).d("areContentTheSame $this $item ${equals(item)}")
        return equals(item)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        // An exact class check, so null or any other item type is never equal.
        if (other !is CategoriesListItemViewItem) return false

        if (id != other.id) return false
        if (title != other.title) return false
        if (thumbnail != other.thumbnail) return false
        if (category != other.category) return false

        return true
    }

    /**
     * Uses the same four fields as equals so that equal items hash alike. A null thumbnail counts
     * as 0.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + (thumbnail?.hashCode() ?: 0)
        result = 31 * result + category.hashCode()
        return result
    }

    override fun toString(): String {
        return "CategoriesListItemViewItem(" +
                "id=$id, " +
                "title=$title, " +
                "thumbnail=$thumbnail, " +
                "category=$category)"
    }

}
