/*
 * List entry for a card shown as a clip, with CardViewItem's fields minus autocast. Content
 * equality compares all four constructor values through the data class equals.
 */
package com.jalsanor.android.messages.ui.adapters.content.viewitems

import com.jalsanor.android.messages.api.model.messages.Card
import com.jalsanor.android.messages.ui.adapters.common.viewmodels.JalsaNorViewItem
import com.jalsanor.android.messages.ui.adapters.content.viewitems.BaseContentViewItem.Actors.SingleHead

data class ClipViewItem(
    override val item: Card,
    override val actors: SingleHead,
    override val backgroundColor: Int,
    override val overriddenBehavior: OverriddenBehavior? = null
) : BaseCardViewItem {
    override val id: String
        get() = item.id

    override fun areContentTheSame(item: JalsaNorViewItem): Boolean {
        return this == item
    }
}
