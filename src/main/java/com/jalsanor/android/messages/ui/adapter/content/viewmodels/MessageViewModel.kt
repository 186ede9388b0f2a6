/*
 * Pairs a Message with its head actor, a background color and an optional search override for
 * display in a content list.
 */
package com.jalsanor.android.messages.ui.adapter.content.viewmodels

import com.jalsanor.android.messages.api.model.messages.Message
import com.jalsanor.android.messages.ui.adapter.common.viewmodels.JalsaNorViewModel

data class MessageViewModel(
    override val item: Message,
    override val actors: BaseContentViewModel.Actors.SingleHead,
    override val backgroundColor: Int,
    override val overriddenBehavior: OverriddenBehavior? = null
) : BaseContentViewModel<Message>, SearchableViewModel {
    val head = actors.head
    override val id: String
        get() = item.id

    /**
     * Uses data-class equality, so any field that differs, including backgroundColor, marks the
     * content as changed.
     */
    override fun areContentTheSame(other: JalsaNorViewModel): Boolean {
        return this == other
    }
}
