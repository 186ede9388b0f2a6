/*
 * Base holder for rows that show a head's picture. Bind first shows a generic face drawable, then
 * uses Glide to load the head's image URL as a bitmap into a custom target that replaces the
 * drawable. The target from the previous bind is kept and cleared before the new request, so a
 * recycled holder cannot receive a bitmap that an older request would deliver late.
 */
package com.jalsanor.android.messages.ui.adapters.head.viewholders

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.jalsanor.android.messages.R
import com.jalsanor.android.messages.data.domain.Head
import com.jalsanor.android.messages.ui.adapters.head.viewitems.HeadViewItem
import com.jalsanor.android.messages.ui.adapters.head.viewitems.HumanHeadViewItem

abstract class HumanHeadViewHolder(view: View) : HeadViewHolder(view) {

    protected val humanHeadItemImageView by lazy { itemView.findViewById<ImageView>(R.id.item_head_image) }

    /**
     * This is assigned on each bind with a HumanHeadViewItem and read by the gesture listener for
     * head clicks.
     */
    lateinit var head: Head

    /**
     * This stays null until the first load and then holds the most recent request, so it can be
     * cleared.
     */
    private var headImageTarget: CustomTarget<Bitmap>? = null

    override fun bind(viewItem: HeadViewItem) {
        // Other view item types leave both the head and the image unchanged.
        if (viewItem is HumanHeadViewItem) {
            head = viewItem.head

            val context = itemView.context.resources
            val faceDrawableRes: Drawable =
                context.getDrawable(R.drawable.ic_person_face, null)
            humanHeadItemImageView.setImageDrawable(faceDrawableRes)

            headImageTarget?.let { Glide.with(itemView.context).clear(it) }

            // The face drawable stays as a placeholder until the head image is loaded
            headImageTarget = Glide.with(itemView.context).asBitmap()
                .load(head.imageUrl)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(object : CustomTarget<Bitmap>() {
                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        humanHeadItemImageView.setImageBitmap(resource)
                    }

                    // Nothing is reset here, so a cleared request leaves the last bitmap in place
                    // until the next bind sets the face drawable again.
                    override fun onLoadCleared(placeholder: Drawable?) {
                    }
                })

        }
    }

}
