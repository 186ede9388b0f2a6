/*
 * Data-class view model for a clip card whose id is the card id. Item identity uses the
 * BaseCardViewModel default, and content sameness is full data-class equality over all four
 * properties.
 */
package com.jalsanor.android.messages.ui.adapter.content.viewmodels

import com.jalsanor.android.messages.api.model.messages.Card
import com.jalsanor.android.messages.ui.adapter.common.viewmodels.JalsaNorViewModel

data class ClipViewModel(
    override val item: Card,
    override val actors: Actors.SingleHead,
    override val backgroundColor: Int,
    override val overriddenBehavior: OverriddenBehavior?
) : BaseCardViewModel {
    override fun areItemTheSame(other: JalsaNorViewModel) = super<BaseCardViewModel>.areItemTheSame(other)
    override val id: String
        get() {
            return item.id
        }

    override fun areContentTheSame(other: JalsaNorViewModel) = this == other
}
