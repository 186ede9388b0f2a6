/*
 * Represents a row of ProfileHeadViewItem entries shown through a ContentAdapter, keeping a copy
 * of the last list it was given.
 */
package com.jalsanor.android.messages.features.home.viewTypes

import com.jalsanor.android.messages.ui.adapters.common.viewmodels.JalsaNorViewItem
import com.jalsanor.android.messages.ui.adapters.content.ContentAdapter
import com.jalsanor.android.messages.ui.adapters.content.viewitems.ProfileHeadViewItem
import java.util.Locale

class ProfileActiveHeadsRow(
    val adapter: ContentAdapter
) : JalsaNorViewItem {

    var viewItems: MutableList<ProfileHeadViewItem>? = null
        private set

    /**
     * Lowercasing with Locale.ROOT yields "upcomingdates" on every device locale.
     */
    override val id = "upcomingDates".lowercase(Locale.ROOT)

    override fun areContentTheSame(other: JalsaNorViewItem) = this == other

    fun setContentList(contentList: List<ProfileHeadViewItem>) {
        adapter.submitList(contentList)
        // Forces a full rebind of every child on top of whatever submitList has already done.
        adapter.notifyDataSetChanged()
        viewItems = contentList.toMutableList()
    }
}
