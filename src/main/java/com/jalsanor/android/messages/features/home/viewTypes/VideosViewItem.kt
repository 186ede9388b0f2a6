/*
 * Represents a home-screen video row, either the "Shorties" or the "Videos" variant.
 * setContentList updates the row's ContentAdapter and caches a mutable copy of the VideoViewItem
 * list in viewItems.
 */
package com.jalsanor.android.messages.features.home.viewTypes

import android.content.Context
import com.jalsanor.android.messages.data.domain.Head
import com.jalsanor.android.messages.ui.adapters.common.viewmodels.JalsaNorViewItem
import com.jalsanor.android.messages.ui.adapters.content.ContentAdapter
import com.jalsanor.android.messages.ui.adapters.content.viewitems.VideoViewItem

class VideosViewItem(
    val adapter: ContentAdapter,
    private val head: Head,
    private val context: Context,
    val isShortie: Boolean,
    val onLoadMore: (Int) -> Unit
) : JalsaNorViewItem {

    var inProgress = false
    var viewItems: MutableList<JalsaNorViewItem>? = null
        private set

    /**
     * The isShortie flag picks the id, so one Shorties row and one Videos row can sit side by side
     * without an id clash.
     */
    override val id: String = if (isShortie) "Shorties" else "Videos"

    /**
     * Identity equality, because the class does not override equals.
     */
    override fun areContentTheSame(other: JalsaNorViewItem) = this == other

    fun setContentList(contentList: List<VideoViewItem>) {
        adapter.submitList(contentList)
        viewItems = contentList.toMutableList()
    }
}
