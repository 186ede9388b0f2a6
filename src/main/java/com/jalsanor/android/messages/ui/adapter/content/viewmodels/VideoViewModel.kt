/*
 * Wraps a Card as a video entry with its head actor, background color and optional search
 * override.
 */
package com.jalsanor.android.messages.ui.adapter.content.viewmodels

import com.jalsanor.android.messages.api.model.messages.Card
import com.jalsanor.android.messages.ui.adapter.common.viewmodels.JalsaNorViewModel

data class VideoViewModel(
    override val item: Card,
    override val actors: BaseContentViewModel.Actors.SingleHead,
    override val backgroundColor: Int,
    override val overriddenBehavior: OverriddenBehavior? = null
) : BaseCardViewModel {
    override val id: String
        get() = item.id

    /**
     * Uses data-class equality, so any field that differs counts as changed content.
     */
    override fun areContentTheSame(other: JalsaNorViewModel): Boolean {
        return this == other
    }

}
