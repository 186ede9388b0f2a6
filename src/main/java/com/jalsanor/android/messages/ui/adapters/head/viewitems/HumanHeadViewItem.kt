/*
 * Head list item keyed by its head's id; two items have the same content only when they are equal.
 */
package com.jalsanor.android.messages.ui.adapters.head.viewitems

import com.jalsanor.android.messages.data.domain.Head

interface HumanHeadViewItem : HeadViewItem {
    val head: Head

    override fun areContentTheSame(viewItem: HeadViewItem): Boolean {
        return equals(viewItem)
    }

    override val id: String
        get() = head.id.toString()
}
