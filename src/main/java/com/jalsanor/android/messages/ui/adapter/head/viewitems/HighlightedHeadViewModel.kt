/*
 * A head wrapper for highlighted display. It takes its id and its content check from
 * HumanHeadViewModel.
 */
package com.jalsanor.android.messages.ui.adapter.head.viewitems

import com.jalsanor.android.messages.data.domain.Head

class HighlightedHeadViewModel(
    override val head: Head
) : HumanHeadViewModel {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        // Moving a head between its simple and highlighted forms changes its class, so a diff sees
        // a different item.
        if (other is HighlightedHeadViewModel) {
            return head == other.head
        }

        return false
    }

    override fun hashCode(): Int {
        return head.hashCode()
    }

    override fun toString(): String {
        return "HighlightedHeadViewModel(head=$head)"
    }
}
