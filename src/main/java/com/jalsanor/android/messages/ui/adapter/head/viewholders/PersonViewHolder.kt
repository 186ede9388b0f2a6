/*
 * Binds a person item into a row. It hides the badge group, tints a person-face placeholder and
 * the label background with the item's background color, and sets the label text color and the
 * capitalized name. It then loads the head's image through Glide with a stroke in that same color.
 * When the bitmap arrives, it replaces the placeholder only if the holder's head is still the one
 * this bind started with, so a row rebound to another head keeps its newer content.
 */
package com.jalsanor.android.messages.ui.adapter.head.viewholders

import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.animation.GlideAnimation
import com.bumptech.glide.request.target.SimpleTarget
import com.jalsanor.android.messages.R
import com.jalsanor.android.messages.data.domain.Head
import com.jalsanor.android.messages.ui.adapter.head.viewitems.HeadViewModel
import com.jalsanor.android.messages.ui.adapter.head.viewitems.PersonViewModel
import com.jalsanor.android.messages.utilities.gilde.transforms.StrokeTransform

class PersonViewHolder(itemView: View) :
    HeadViewHolder(itemView) {

    /**
     * Head from the latest bind; the Glide callback compares it by identity to detect a rebind.
     */
    lateinit var head: Head

    override fun bind(item: HeadViewModel) {

        if (item !is PersonViewModel) return

        head = item.head

        val res = itemView.context.resources
        val group = itemView.findViewById<Group>(R.id.momNewBadgeGroup)

        // Reset on each bind, so a recycled row shows no badge for a person item.
        group.visibility = View.GONE

        // mutate gives this row its own drawable state, so tinting does not change other users of
        // the same resource. The non-null assertion throws if the drawable cannot be loaded.
        val face = ResourcesCompat.getDrawable(res, com.jalsanor.android.messages.fbmessenger.R.drawable.ic_person_face, null)!!.mutate().apply {
            setTint(ResourcesCompat.getColor(res, item.bgColorRes, null))
        }
        val background = ResourcesCompat.getDrawable(res, com.jalsanor.android.messages.fbmessenger.R.drawable.bg_mom_label, null)!!.mutate().apply {
            setTint(ResourcesCompat.getColor(res, item.bgColorRes, null))
        }

        itemView.findViewById<TextView>(R.id.momHeadItemLabelView).setTextColor(ResourcesCompat.getColor(res, item.textColorRes, null))

        itemView.findViewById<ImageView>(R.id.momHeadItemImageView).setImageDrawable(face)
        itemView.findViewById<TextView>(R.id.momHeadItemLabelView).background = background
        // A null person or name gives null text, which leaves the label empty.
        itemView.findViewById<TextView>(R.id.momHeadItemLabelView).text = item.head.person?.name?.capitalize()
        itemView.findViewById<TextView>(R.id.momHeadItemLabelView).text = item.head.person?.name?.capitalize()
        itemView.findViewById<ImageView>(R.id.momHeadItemPlusView).visibility = View.GONE

        val strokeColor = ContextCompat.getColor(itemView.context, item.bgColorRes)

        Glide.with(itemView.context).load(item.head.imageUrl)
            .asBitmap()
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .transform(StrokeTransform(itemView.context, strokeColor, false, false))
            .into(object : SimpleTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, glideAnimation: GlideAnimation<in Bitmap>) {
                    if (head !== item.head) return
                    itemView.findViewById<ImageView>(R.id.momHeadItemImageView).setImageBitmap(resource)
                }
            })
    }

}
