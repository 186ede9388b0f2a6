/*
 * Holds a mutable row of search tags with their color and an optional Searchable.
 */
package com.jalsanor.android.messages.ui.adapter.content.viewmodels

import com.jalsanor.android.messages.features.search.Searchable
import com.jalsanor.android.messages.ui.adapter.common.viewmodels.JalsaNorViewModel
import com.lapism.searchview.SearchItem

data class TagsViewModel(
    var items: List<SearchItem>,
    var tagColor: Int,
    var searchable: Searchable? = null
) : JalsaNorViewModel {

    /**
     * Joins the tag texts with ", ", so two rows with the same texts share an id.
     */
    override val id: String
        get() = items.joinToString { item -> item.text }

    override fun areContentTheSame(other: JalsaNorViewModel): Boolean {
        return this == other
    }

}
