package com.jalsanor.android.messages.ui.adapter.content.viewmodels

import com.jalsanor.android.messages.api.model.messages.Card
import com.jalsanor.android.messages.ui.adapter.common.viewmodels.JalsaNorViewModel
import com.jalsanor.android.messages.utilities.Log

data class CardViewModel(override val item: Card,
                         override val actors: Actors.SingleHead,
                         override val backgroundColor: Int,
                         override val overriddenBehavior: OverriddenBehavior? = null,
                         val autocast: Boolean): BaseCardViewModel {
    init {
        Log.getNormalizedTag(CardViewModel::class.java)
    }

    override val id: String
        get() {
            return item.id
        }

    /**
     * Identity is the card id alone, so the same card with another head or colour counts as the
     * same item.
     */
    override fun areItemTheSame(other: JalsaNorViewModel) = id == other.id

    /**
     * Data class equality covers every constructor property, so a change in autocast, colour or
     * head means changed content.
     */
    override fun areContentTheSame(other: JalsaNorViewModel) = this == other
}
