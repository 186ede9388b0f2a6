/*
 * Binds a human head item into a recycled row. It hides the avatar, shows the loading view, then
 * loads the head's image URL through Glide as a bitmap with a stroke in the subclass's color, and
 * swaps the loading view for the image once it arrives. The target from the last bind is kept and
 * cleared before the next request. Subclasses only supply the stroke color.
 */
package com.jalsanor.android.messages.ui.adapter.head.viewholders

import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.animation.GlideAnimation
import com.bumptech.glide.request.target.SimpleTarget
import com.jalsanor.android.messages.R
import com.jalsanor.android.messages.data.domain.Head
import com.jalsanor.android.messages.ui.adapter.head.viewitems.HeadViewModel
import com.jalsanor.android.messages.ui.adapter.head.viewitems.HumanHeadViewModel
import com.jalsanor.android.messages.utilities.gilde.transforms.StrokeTransform

abstract class HumanHeadViewHolder(itemView: View) : HeadViewHolder(itemView) {

    lateinit var head: Head

    /**
     * Target of the request started by the latest bind; null before the first bind.
     */
    private var headTarget: SimpleTarget<Bitmap>? = null

    /**
     * Color resource resolved in bind for the image stroke, chosen by each subclass.
     */
    @get:ColorRes
    abstract val strokeColorRes: Int

    override fun bind(item: HeadViewModel) {
        // Items of any other type leave the row, head and the pending request untouched.
        if (item !is HumanHeadViewModel) return

        head = item.head

        itemView.findViewById<ImageView>(R.id.headItemImageView).setImageBitmap(null)
        itemView.findViewById<ImageView>(R.id.headItemImageView).visibility = View.GONE
        itemView.findViewById<ImageView>(R.id.headItemLoadingView).visibility = View.VISIBLE

        val strokeColor = ContextCompat.getColor(itemView.context, strokeColorRes)

        // Clearing the earlier target first keeps a previous head's image from landing in this row
        // after it is rebound.
        headTarget?.let { Glide.clear(it) }
        headTarget = Glide.with(itemView.context).load(item.head.imageUrl)
            .asBitmap()
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .transform(StrokeTransform(itemView.context, strokeColor, false, false))
            .into(object : SimpleTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, glideAnimation: GlideAnimation<in Bitmap>) {
                    itemView.findViewById<ImageView>(R.id.headItemImageView).setImageBitmap(resource)
                    itemView.findViewById<ImageView>(R.id.headItemImageView).visibility = View.VISIBLE
                    itemView.findViewById<ImageView>(R.id.headItemLoadingView).visibility = View.GONE
                }

            })
    }
}
