/*
 * Base holder for a single head image on a profile screen, where subclasses choose the stroke
 * color resource. bind works out which color resource to use from the head and its optional
 * person, then shows the loading view. It then starts a Glide load whose custom target swaps the
 * loading view for the image on success, or for the error drawable on failure. The target is kept
 * and cleared on the next bind, so only the latest head's result reaches the views.
 */
package com.jalsanor.android.messages.ui.adapters.head.viewholders

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import androidx.annotation.ColorRes
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.jalsanor.android.messages.R
import com.jalsanor.android.messages.data.domain.Head
import com.jalsanor.android.messages.ui.adapters.head.viewitems.HeadViewItem
import com.jalsanor.android.messages.ui.adapters.head.viewitems.ProfileHumanHeadViewItem
import com.jalsanor.android.messages.utilities.glide.transforms.StrokeTransformation

abstract class ProfileHumanHeadViewHolder(view: View) : HeadViewHolder(view) {
    lateinit var head: Head
    /**
     * Holds a color resource id, not a resolved color; each bind recomputes it before resolving it
     * below.
     */
    var strokeColor: Int? = null
    @get:ColorRes
    abstract val strokeColorRes: Int
    val profileHeadItemImageView: ImageView by lazy { view.findViewById<ImageView>(R.id.profile_head_item_image) }
    private val profileHeadItemLoadingView: ImageView by lazy { view.findViewById<ImageView>(R.id.profile_head_item_loading) }
    private var headTarget: CustomTarget<Bitmap>? = null


    override fun bind(item: HeadViewItem) {
        if (item !is ProfileHumanHeadViewItem) {
            return
        }

        head = item.head!!

        var isAHeadDefault = false
        val person = item.person
        // Scans every head without stopping early; the flag ends true if any of the person's heads
        // is default.
        person?.heads?.forEach {
            if (it.isDefault) {
                isAHeadDefault = true
            }
        }

        // Default head and the first head without any default get the holder's stroke color
        strokeColor = if (person != null && person.heads[0].id == head.id && !isAHeadDefault) {
            strokeColorRes
        } else if (head.isDefault) {
            strokeColorRes
        } else if (person != null) {
            NameUtils.colorMap[person.relation] ?: strokeColorRes
        } else {
            R.color.tertiary_white
        }

        // Resets to the loading state first, so a reused holder does not show the previous head
        // while this one loads.
        profileHeadItemImageView.setImageBitmap(null)
        profileHeadItemImageView.visibility = View.GONE
        profileHeadItemLoadingView.visibility = View.VISIBLE

        val strokecolor = itemView.context.getColor(strokeColor!!)

        headTarget?.let { Glide.with(itemView.context).clear(it) }
        headTarget = Glide.with(itemView.context)
            .asBitmap()
            .load(head.imageUrl)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .transform(StrokeTransformation(strokecolor))
            .into(object : CustomTarget<Bitmap>() {
                // The loaded head replaces the loading view.
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    profileHeadItemImageView.setImageBitmap(resource)
                    profileHeadItemImageView.visibility = View.VISIBLE
                    profileHeadItemLoadingView.visibility = View.GONE
                }

                override fun onLoadCleared(placeholder: Drawable?) {
                    profileHeadItemImageView.setImageBitmap(null)
                }

                // errorDrawable may be null; either way the loading view is hidden so it does not
                // stay up after a failure.
                override fun onLoadFailed(errorDrawable: Drawable?) {
                    profileHeadItemImageView.setImageDrawable(errorDrawable)
                    profileHeadItemImageView.visibility = View.VISIBLE
                    profileHeadItemLoadingView.visibility = View.GONE
                }
            })
    }
}
