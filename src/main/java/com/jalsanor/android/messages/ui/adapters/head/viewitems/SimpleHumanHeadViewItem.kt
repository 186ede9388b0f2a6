/*
 * Adapts a Head into a JalsaNorViewItem list entry whose content comparison is plain equality of
 * the wrapped head.
 */
package com.jalsanor.android.messages.ui.adapters.head.viewitems

import com.jalsanor.android.messages.data.domain.Head
import com.jalsanor.android.messages.ui.adapters.common.viewmodels.JalsaNorViewItem

class SimpleHumanHeadViewItem(
    override val head: Head
) : HumanHeadViewItem, JalsaNorViewItem {

    /**
     * Every instance has this same fixed id, so ids cannot tell two of these items apart.
     */
    override val id: String = ""

    /**
     * Delegates to equals, so two items match only when their heads are equal.
     */
    override fun areContentTheSame(item: JalsaNorViewItem): Boolean = equals(item)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is SimpleHumanHeadViewItem) return false

        if (head != other.head) return false

        return true
    }

    override fun hashCode(): Int  = head.hashCode()

    override fun toString(): String = "SimpleHumanHeadViewItem(head=$head)"
}
