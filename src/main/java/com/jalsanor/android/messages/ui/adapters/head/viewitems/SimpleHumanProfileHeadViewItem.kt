/*
 * Pairs an optional Person with an optional Head for a profile header row; two items are equal
 * only when both head and person match.
 */
package com.jalsanor.android.messages.ui.adapters.head.viewitems

import com.jalsanor.android.messages.data.domain.Head
import com.jalsanor.android.messages.data.domain.Person

class SimpleHumanProfileHeadViewItem(
    override val person: Person?,
    override val head: Head?
) : ProfileHumanHeadViewItem {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SimpleHumanProfileHeadViewItem) return false

        if (head != other.head) return false

        if (person != other.person) return false

        return true
    }

    override fun hashCode(): Int {
        // Kotlin's nullable hashCode gives 0 for a null head, so a null head with a null person
        // hashes to 0 and no exception is thrown.
        var result = head.hashCode() * 31
        result += person?.hashCode() ?: 0

        return result
    }

    override fun toString(): String =
        "SimpleHumanProfileHeadViewItem(head=$head, person=$person)"
}
