/*
 * Placeholder with the same "ghost_" id scheme, so its ids match other placeholder classes with an
 * equal index.
 */
package com.jalsanor.android.messages.ui.adapters.head.viewitems

data class AddHeadProfilePlaceholderViewItem(val index: Int) : HeadViewItem {
    override val id: String
        get() = "ghost_$index"

    override fun areContentTheSame(other: HeadViewItem): Boolean {
        return this == other
    }
}
