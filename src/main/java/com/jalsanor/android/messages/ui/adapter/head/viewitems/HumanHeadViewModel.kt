/*
 * The shared base for entries backed by a head. The id is the head's id as text, and content
 * matches through the implementer's equals.
 */
package com.jalsanor.android.messages.ui.adapter.head.viewitems

import com.jalsanor.android.messages.data.domain.Head

interface HumanHeadViewModel : HeadViewModel {
    val head: Head

    override val id: String
        get() = "${head.id}"

    override fun areContentTheSame(other: HeadViewModel): Boolean {
        return this == other
    }
}
