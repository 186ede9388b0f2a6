/*
 * Wraps a single Card together with its single-head actor, background color and an autocast flag
 * as a home-screen list entry. Item identity comes from the card's id. Content equality comes from
 * the data-class equals over every constructor property.
 */
package com.jalsanor.android.messages.ui.adapters.content.viewitems

import com.jalsanor.android.messages.api.model.messages.Card
import com.jalsanor.android.messages.ui.adapters.common.viewmodels.JalsaNorViewItem
import com.jalsanor.android.messages.utilities.JJLog

/*
Card item that always has a single actor.
*/
data class RevampedHomeCardViewItem(
    override val item: Card,
    override val actors: BaseContentViewItem.Actors.SingleHead,
    override val backgroundColor: Int,
    override val overriddenBehavior: OverriddenBehavior? = null,
    val autocast: Boolean,
) : BaseCardViewItem {

    private val TAG = JJLog.getNormalizedTag(CardViewItem::class.java.simpleName)

    override val id: String
        get() = item.id

    /**
     * Data-class equality, so a change in the card, actor, color, overriddenBehavior or autocast
     * counts as changed content.
     */
    override fun areContentTheSame(other: JalsaNorViewItem): Boolean {
        return this == other
    }

    /**
     * Matches on the card id alone, so the same card with a new color is the same item with
     * changed content.
     */
    override fun areItemTheSame(other: JalsaNorViewItem): Boolean {
        return id == other.id
    }
}
