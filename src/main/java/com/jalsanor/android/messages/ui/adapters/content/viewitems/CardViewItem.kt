/*
 * Immutable list entry wrapping a card with its single head, background colour, optional search
 * override and autocast flag. Its id is the card's id.
 */
package com.jalsanor.android.messages.ui.adapters.content.viewitems

import com.jalsanor.android.messages.api.model.messages.Card
import com.jalsanor.android.messages.ui.adapters.common.viewmodels.JalsaNorViewItem
import com.jalsanor.android.messages.ui.adapters.content.viewitems.BaseContentViewItem.Actors.SingleHead
import com.jalsanor.android.messages.utilities.JJLog

data class CardViewItem(
    override val item: Card,
    override val actors: SingleHead,
    override val backgroundColor: Int,
    override val overriddenBehavior: OverriddenBehavior? = null,
    val autocast: Boolean
) : BaseCardViewItem {
    private val TAG = JJLog.getNormalizedTag("CardViewItem")

    override val id: String
        get() = item.id

    /**
     * Two entries count as the same item when their ids match, whatever else differs.
     */
    override fun areItemTheSame(item: JalsaNorViewItem): Boolean {
        return this.item.id == item.id
    }

    /**
     * Data class equality covers every constructor value, so a change in card, head, colour,
     * override or autocast marks the content as changed.
     */
    override fun areContentTheSame(item: JalsaNorViewItem): Boolean {
        return this == item
    }
}
