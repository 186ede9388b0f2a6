/*
 * Placeholder entry identified by position; content equality uses data-class equals, which
 * compares type and index.
 */
package com.jalsanor.android.messages.ui.adapters.head.viewitems

data class AddHeadCastingRowPlaceholderViewItem(val index: Int) : HeadViewItem {
    override val id: String
        get() = "ghost_$index"

    override fun areContentTheSame(other: HeadViewItem): Boolean {
        return this == other
    }
}
