/*
 * Holds the add-head placeholder row; bind draws nothing, and HeadOnGestureListener sends taps on
 * it to onAddHeadClick.
 */
package com.jalsanor.android.messages.ui.adapter.head.viewholders

import android.view.View
import com.jalsanor.android.messages.ui.adapter.head.viewitems.AddHeadPlaceholderViewModel
import com.jalsanor.android.messages.ui.adapter.head.viewitems.HeadViewModel

class AddHeadPlaceholderViewHolder(itemView: View) : HeadViewHolder(itemView) {
    override fun bind(item: HeadViewModel) {
        when (item) {
            is AddHeadPlaceholderViewModel -> {
                // no-op
            }
        }
    }
}
