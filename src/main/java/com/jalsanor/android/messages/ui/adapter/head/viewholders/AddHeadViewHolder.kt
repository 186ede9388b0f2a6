/*
 * Holds the add-head row; bind leaves the inflated layout unchanged, and HeadOnGestureListener
 * sends taps on it to onAddHeadClick.
 */
package com.jalsanor.android.messages.ui.adapter.head.viewholders

import android.view.View
import com.jalsanor.android.messages.ui.adapter.head.viewitems.AddHeadViewModel
import com.jalsanor.android.messages.ui.adapter.head.viewitems.HeadViewModel

class AddHeadViewHolder(itemView: View) : HeadViewHolder(itemView) {
    override fun bind(item: HeadViewModel) {
        when (item) {
            is AddHeadViewModel -> {
                // no-op
            }
        }
    }
}
