/*
 * Holds one mask item's image view and sets its shape and selected state.
 */
package com.jalsanor.android.messages.ui.activities.headcut.position

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView

import com.jalsanor.android.messages.R

class MaskHolder(itemView: View): RecyclerView.ViewHolder(itemView) {

    private val imageView: ImageView = itemView.findViewById(R.id.image_view)

    /**
     * The selected state lets state-based drawables on the view show the highlight.
     */
    fun setSelected(value: Boolean) {
        imageView.isSelected = value
    }

    fun setImage(resId: Int) {
        imageView.setImageResource(resId)
    }
}
