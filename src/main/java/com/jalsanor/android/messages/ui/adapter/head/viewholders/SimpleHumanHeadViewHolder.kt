/*
 * Human head row whose image stroke uses the inactive face color.
 */
package com.jalsanor.android.messages.ui.adapter.head.viewholders

import android.view.View
import androidx.annotation.ColorRes

class SimpleHumanHeadViewHolder(itemView: View) : HumanHeadViewHolder(itemView) {

    @get:ColorRes
    override val strokeColorRes = com.jalsanor.android.messages.fbmessenger.R.color.inactive_face

}
