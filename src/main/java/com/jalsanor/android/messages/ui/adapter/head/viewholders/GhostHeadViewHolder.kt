/*
 * Binds a ghost head row. It clears the head image, then loads the ghost head drawable through
 * Glide as a bitmap with every disk cache strategy enabled. The bitmap gets a stroke in the
 * inactive face colour.
 */
package com.jalsanor.android.messages.ui.adapter.head.viewholders

import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.jalsanor.android.messages.R
import com.jalsanor.android.messages.fbmessenger.R as FbR
import com.jalsanor.android.messages.ui.adapter.head.viewitems.GhostHeadViewModel
import com.jalsanor.android.messages.ui.adapter.head.viewitems.HeadViewModel
import com.jalsanor.android.messages.utilities.gilde.transforms.StrokeTransform
import android.view.View

class GhostHeadViewHolder(itemView: View) : HeadViewHolder(itemView) {
    override fun bind(item: HeadViewModel) {
        when (item) {
            is GhostHeadViewModel -> {
                itemView.findViewById<ImageView>(R.id.headItemImageView).apply {
                    // Clearing first stops a recycled row from showing its previous head while
                    // Glide loads.
                    setImageBitmap(null)
                }
                val color = ContextCompat.getColor(itemView.context, FbR.color.inactive_face)
                Glide.with(itemView.context).load(FbR.drawable.img_ghost_head).asBitmap().apply {
                    diskCacheStrategy(DiskCacheStrategy.ALL)
                    transform(StrokeTransform(itemView.context, color, false, false))
                }.into(itemView.findViewById<ImageView>(R.id.headItemImageView))
            }
        }
    }
}
