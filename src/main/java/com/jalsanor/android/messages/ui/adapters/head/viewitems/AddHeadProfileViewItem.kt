/*
 * Every instance has id "add_head", so a different color shows as changed content, not a new item.
 */
package com.jalsanor.android.messages.ui.adapters.head.viewitems

data class AddHeadProfileViewItem(val color: Int) : HeadViewItem {
    override val id: String
        get() = "add_head"

    override fun areContentTheSame(other: HeadViewItem): Boolean {
        return this == other
    }
}
