/*
 * Wraps a GIF activity entry for the user-activity list. It pairs the entry with its message and
 * head, and builds a message view model to render them. Identity comes from the entry's date and
 * id.
 */
package com.jalsanor.android.messages.features.useractivity

import com.jalsanor.android.messages.api.model.messages.Message
import com.jalsanor.android.messages.data.domain.Head
import com.jalsanor.android.messages.ui.adapter.common.viewmodels.JalsaNorViewModel
import com.jalsanor.android.messages.ui.adapter.content.viewmodels.BaseContentViewModel
import com.jalsanor.android.messages.ui.adapter.content.viewmodels.MessageViewModel

open class GifActivityItemViewModel(
    val activityItem: GifActivityItem,
    val message: Message,
    val head: Head,
    override val isFullSpan: Boolean,
    val backgroundColor: Int,
) : ActivityItemViewModel() {
    override val id: String
        get() = "${activityItem.date}-${activityItem.id}"

    /**
     * Built once at construction, using a single-head actor and the given background colour.
     */
    val messageViewModel = MessageViewModel(message, BaseContentViewModel.Actors.SingleHead(head), backgroundColor)

    /**
     * The cast also accepts subclasses such as the sent variant, so those match too when their ids
     * agree.
     */
    override fun areContentTheSame(other: JalsaNorViewModel): Boolean =
        this@GifActivityItemViewModel.id ==
            (other as? GifActivityItemViewModel)?.id
}
