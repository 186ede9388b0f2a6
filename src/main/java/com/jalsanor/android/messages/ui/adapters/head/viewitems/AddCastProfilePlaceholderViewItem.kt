/*
 * Placeholder entry whose id comes from its index, so index 3 gives "ghost_3".
 */
package com.jalsanor.android.messages.ui.adapters.head.viewitems

data class AddCastProfilePlaceholderViewItem(val index: Int) : HeadViewItem {
    override val id: String
        get() = "ghost_$index"

    override fun areContentTheSame(other: HeadViewItem): Boolean {
        return this == other
    }
}
