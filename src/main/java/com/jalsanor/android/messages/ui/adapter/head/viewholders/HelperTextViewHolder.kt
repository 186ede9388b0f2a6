/*
 * Holds the helper text row; bind changes nothing, and taps on it fall through to the gesture
 * listener's default branch.
 */
package com.jalsanor.android.messages.ui.adapter.head.viewholders

import android.view.View
import com.jalsanor.android.messages.ui.adapter.head.viewitems.HeadViewModel
import com.jalsanor.android.messages.ui.adapter.head.viewitems.HelperTextViewModel

class HelperTextViewHolder(itemView: View) : HeadViewHolder(itemView) {
    override fun bind(item: HeadViewModel) {
        when (item) {
            is HelperTextViewModel -> {
                // no-op
            }
        }
    }
}
