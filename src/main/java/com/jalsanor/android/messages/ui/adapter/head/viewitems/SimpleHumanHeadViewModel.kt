/*
 * A plain head-list wrapper for a head. It takes its id from the head and its content check from
 * HumanHeadViewModel.
 */
package com.jalsanor.android.messages.ui.adapter.head.viewitems

import com.jalsanor.android.messages.data.domain.Head

class SimpleHumanHeadViewModel(
    override val head: Head
) : HumanHeadViewModel {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        // Equality requires this exact class, so a highlighted wrapper of the same head counts as
        // different.
        if (other is SimpleHumanHeadViewModel) {
            return head == other.head
        }

        return false
    }

    override fun hashCode(): Int {
        return head.hashCode()
    }

    override fun toString(): String {
        return "SimpleHumanHeadViewModel(head=$head)"
    }
}
