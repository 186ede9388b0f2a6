package com.jalsanor.android.messages.features.useractivity

import androidx.annotation.ColorInt
import com.jalsanor.android.messages.data.domain.Head
import com.jalsanor.android.messages.data.repositories.HeadsRepository
import com.jalsanor.android.messages.ui.adapters.content.viewitems.BaseContentViewItem

/**
 * The view item of a viewed or shared activity entry. A card is cast with the stored heads of its
 * castings (role to head id; a head no longer stored is left out); a GIF shows its message with
 * its head, which must still be stored.
 */
fun ActivityItem.toViewModel(
    isFullSpan: Boolean,
    @ColorInt backgroundColor: Int,
    headsRepository: HeadsRepository
): ActivityItemViewItem = when (this) {
    is CardActivityItem -> {
        val heads = LinkedHashMap<Int, Head>()
        castings?.forEach { (role, headId) -> headsRepository.find(headId)?.let { heads[role] = it } }
        CardActivityItemViewItem(this, BaseContentViewItem.Actors.HeadsByRole(heads), isFullSpan, backgroundColor)
    }
    is GifActivityItem -> GifActivityItemViewItem(this, message, headsRepository.find(headId)!!, isFullSpan, backgroundColor)
    else -> error("Unknown activity item $this")
}
