/*
 * Represents the home-screen GIF row, wrapping a shared ContentAdapter and the last list of
 * MessageViewItem entries passed to setContentList. Calling setContentList updates the adapter and
 * caches a mutable copy.
 */
package com.jalsanor.android.messages.features.home.viewTypes

import android.content.Context
import com.jalsanor.android.messages.data.domain.Head
import com.jalsanor.android.messages.ui.adapters.common.viewmodels.JalsaNorViewItem
import com.jalsanor.android.messages.ui.adapters.content.ContentAdapter
import com.jalsanor.android.messages.ui.adapters.content.viewitems.MessageViewItem

class GifsViewItem(
    val adapter: ContentAdapter,
    private val head: Head,
    val context: Context,
    val onLoadMore: (Int) -> Unit
) : JalsaNorViewItem {

    var inProgress = false
    var viewItems: MutableList<JalsaNorViewItem>? = null
        private set

    /**
     * The fixed id "Gifs" means only one such row can be told apart in a list.
     */
    override val id = "Gifs"

    /**
     * Identity equality, because there is no equals override, so a rebuilt row always counts as
     * changed.
     */
    override fun areContentTheSame(other: JalsaNorViewItem) = this == other

    fun setContentList(contentList: List<MessageViewItem>) {
        adapter.submitList(contentList)
        viewItems = contentList.toMutableList()
    }
}
