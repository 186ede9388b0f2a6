package com.jalsanor.android.messages.ui.adapters.head.viewitems

import androidx.recyclerview.widget.DiffUtil

/**
 * Ids come from id and content from areContentTheSame; HumanHeadViewItem and
 * ProfileHumanHeadViewItem both take the id from the head id.
 */
interface HeadViewItem {
    //should be unique between all different types of the items
    val id: String
    fun areContentTheSame(viewItem: HeadViewItem): Boolean

    companion object {
        /**
         * Shared by the head lists: same class and id is the same item, areContentTheSame decides
         * the contents.
         */
        @JvmField
        val DiffCallback: DiffUtil.ItemCallback<HeadViewItem> = object : DiffUtil.ItemCallback<HeadViewItem>() {
            override fun areItemsTheSame(oldItem: HeadViewItem, newItem: HeadViewItem): Boolean {
                return oldItem.javaClass == newItem.javaClass && oldItem.id == newItem.id
            }

            override fun areContentsTheSame(oldItem: HeadViewItem, newItem: HeadViewItem): Boolean {
                return oldItem.areContentTheSame(newItem)
            }
        }
    }
}
