/*
 * Placeholder keyed by index: index 0 gives id "ghost_0" and matches only another instance of this
 * class with index 0.
 */
package com.jalsanor.android.messages.ui.adapters.head.viewitems

data class AddHeadPlaceholderViewItem(val index: Int) : HeadViewItem {
    override val id: String
        get() = "ghost_$index"

    override fun areContentTheSame(other: HeadViewItem): Boolean {
        return this == other
    }
}
