/*
 * Entry with the fixed id "add_head" whose content check compares the @ColorInt color, so only a
 * color change counts as new content.
 */
package com.jalsanor.android.messages.ui.adapters.head.viewitems

import androidx.annotation.ColorInt

data class AddHeadViewItem(
    @ColorInt
    val color: Int
) : HeadViewItem {
    override val id: String
        get() = "add_head"

    override fun areContentTheSame(other: HeadViewItem): Boolean {
        return this == other
    }
}
