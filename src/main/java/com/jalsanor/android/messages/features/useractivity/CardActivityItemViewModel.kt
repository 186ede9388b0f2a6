/*
 * Wraps a card activity entry so it can appear in the user-activity list. The entry's card becomes
 * the displayed item, and the entry's date and id form its identity.
 */
package com.jalsanor.android.messages.features.useractivity

import com.jalsanor.android.messages.api.model.messages.Card
import com.jalsanor.android.messages.ui.adapter.common.viewmodels.JalsaNorViewModel
import com.jalsanor.android.messages.ui.adapter.content.viewmodels.BaseCardViewModel
import com.jalsanor.android.messages.ui.adapter.content.viewmodels.BaseContentViewModel
import com.jalsanor.android.messages.ui.adapter.content.viewmodels.OverriddenBehavior

class CardActivityItemViewModel(
    val activityItem: CardActivityItem,
    override val actors: BaseContentViewModel.Actors,
    override val isFullSpan: Boolean,
    override val backgroundColor: Int,
) : ActivityItemViewModel(), BaseCardViewModel {
    /**
     * Date and id are joined with a dash, so the same entry id on two different dates gives two
     * distinct ids.
     */
    override val id: String
        get() = "${activityItem.date}-${activityItem.id}"
    /**
     * Starts unset; being a var, it can be assigned after construction.
     */
    override var overriddenBehavior: OverriddenBehavior? = null
    override val item: Card = activityItem.card

    /**
     * The safe cast yields null for any other type, so only a card activity item with the same
     * date-and-id key matches.
     */
    override fun areContentTheSame(other: JalsaNorViewModel): Boolean =
        this@CardActivityItemViewModel.id ==
            (other as? CardActivityItemViewModel)?.id
}
