/*
 * Binds exactly like HumanHeadViewHolder but strokes the head with the active face colour.
 */
package com.jalsanor.android.messages.ui.adapter.head.viewholders

import android.view.View
import com.jalsanor.android.messages.fbmessenger.R

class HighlightedHeadViewHolder(itemView: View) : HumanHeadViewHolder(itemView) {
    override val strokeColorRes: Int
        get() = R.color.active_face
}
