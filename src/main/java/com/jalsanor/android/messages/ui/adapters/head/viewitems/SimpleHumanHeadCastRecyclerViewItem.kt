/*
 * Wraps a Head as a ProfileHumanHeadViewItem that never carries a person, so equality, hashing and
 * text depend only on the head.
 */
package com.jalsanor.android.messages.ui.adapters.head.viewitems

import com.jalsanor.android.messages.data.domain.Head
import com.jalsanor.android.messages.data.domain.Person

class SimpleHumanHeadCastRecyclerViewItem(
    override val head: Head
) : ProfileHumanHeadViewItem {

    override val person: Person? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        return other is SimpleHumanHeadCastRecyclerViewItem &&
                head == other.head
    }

    /**
     * A head hash of 2 gives 62; large hashes wrap around on Int overflow, which stays consistent
     * with equals.
     */
    override fun hashCode(): Int  =
        head.hashCode() * 31

    override fun toString(): String =
        "SimpleHumanHeadCastRecyclerViewItem(head=$head, person=null)"
}
