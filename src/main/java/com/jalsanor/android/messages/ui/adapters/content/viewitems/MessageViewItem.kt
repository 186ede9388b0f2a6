/*
 * List entry for a message with its single head, colour and optional search override. It also
 * serves where a SearchableViewModel is expected.
 */
package com.jalsanor.android.messages.ui.adapters.content.viewitems

import com.jalsanor.android.messages.api.model.messages.Message
import com.jalsanor.android.messages.ui.adapters.common.viewmodels.JalsaNorViewItem
import com.jalsanor.android.messages.ui.adapters.content.viewitems.BaseContentViewItem.Actors.SingleHead

data class MessageViewItem(
    override val item: Message,
    override val actors: SingleHead,
    override val backgroundColor: Int,
    override val overriddenBehavior: OverriddenBehavior? = null
) : BaseContentViewItem, SearchableViewModel {
    /**
     * Taken from actors at construction. It is declared outside the constructor, so equals ignores
     * it, though it always follows actors.
     */
    val head = actors.head

    override val id: String
        get() = item.id

    override fun areContentTheSame(item: JalsaNorViewItem): Boolean {
        return this == item
    }
}
