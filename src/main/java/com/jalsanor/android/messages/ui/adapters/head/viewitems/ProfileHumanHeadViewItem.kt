/*
 * Profile list item holding an optional head and person, compared by equality.
 */
package com.jalsanor.android.messages.ui.adapters.head.viewitems

import com.jalsanor.android.messages.data.domain.Head
import com.jalsanor.android.messages.data.domain.Person

interface ProfileHumanHeadViewItem : HeadViewItem {
    val head: Head?
    val person: Person?

    override fun areContentTheSame(viewItem: HeadViewItem): Boolean {
        return equals(viewItem)
    }

    /**
     * Head must be set before id is read, or this throws.
     */
    override val id: String
        get() = head!!.id.toString()
}
