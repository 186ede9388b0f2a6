package com.jalsanor.android.messages.ui.adapters.head.viewitems

data class AddHeadProfilePlaceholderViewItem(val index: Int) : HeadViewItem {
    override fun getId(): String = "ghost_$index"

    /**
     * Equal only when other is this class with an equal index.
     */
    override fun areContentTheSame(other: HeadViewItem): Boolean {
        return this == other
    }
}
