/*
 * Binds a person entry to a head item layout much like the cast holder, without the new badge. It
 * shows a tinted face icon, the name label on a background colored from the item, a head count
 * when there are several heads, and then one head's image. The Glide request ends in a custom
 * target kept in headTarget, which the next bind clears, so a load begun for an earlier person
 * cannot replace the image of the one now bound. The stroke is added only when one of the person's
 * heads is marked default.
 */
package com.jalsanor.android.messages.ui.adapters.head.viewholders

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.jalsanor.android.messages.R
import com.jalsanor.android.messages.data.domain.Person
import com.jalsanor.android.messages.ui.adapters.head.viewitems.HeadViewItem
import com.jalsanor.android.messages.ui.adapters.head.viewitems.PersonViewItem
import com.jalsanor.android.messages.utilities.glide.transforms.StrokeTransformation
import timber.log.Timber

class PersonViewHolder (view: View) : HeadViewHolder(view) {
    lateinit var person: Person
    private val countLabel: TextView? by lazy { view.findViewById<TextView>(R.id.countLabel) }
    private val personLabelView: TextView by lazy { view.findViewById<TextView>(R.id.headItemLabelView) }
    private val headItemImageView: ImageView by lazy { view.findViewById<ImageView>(R.id.headItemImageView) }
    private val headItemPlusView: ImageView by lazy { view.findViewById<ImageView>(R.id.headItemPlusView) }
    /**
     * Holds the pending or finished image request from the last bind; it is null until the first
     * load starts.
     */
    private var headTarget: CustomTarget<Bitmap>? = null


    override fun bind(item: HeadViewItem) {
        if (item !is PersonViewItem) return

        person = item.person
        // Cancels the previous request before the new views are set; without it, a slow load from
        // an earlier bind could still reach onResourceReady and overwrite this person's image.
        headTarget?.let { Glide.with(itemView.context).clear(it) }

        val resources = itemView.context.resources

        val countVisibility: Int
        val countText: String
        // Two or more heads show their number, e.g. "2"; otherwise the label is hidden with empty
        // text.
        if (item.person.heads.size > 1) {
            countVisibility = View.VISIBLE
            countText = item.person.heads.size.toString()
        } else {
            countVisibility = View.GONE
            countText = ""
        }
        countLabel?.visibility = countVisibility
        countLabel?.text = countText
        val color = resources.getColor(item.bgColorRes, null)
        // mutate keeps the tint and color set below from leaking into other users of these
        // drawable resources.
        val icon = resources.getDrawable(R.drawable.ic_person_face, null).mutate()
        icon.setTint(color)
        val drawable = resources.getDrawable(R.drawable.bg_person_label, null).mutate()
        (drawable as GradientDrawable).setColor(color)

        Timber.tag(TAG).d("Color for ${person.relation} is ${Integer.toHexString(color)}")
        personLabelView.setTextColor(resources.getColor(item.textColorRes, null))
        headItemImageView.setImageDrawable(icon)
        personLabelView.background = drawable
        personLabelView.text = NameUtils(person, resources).returnName()
        headItemPlusView.visibility = View.GONE

        val strokecolor = itemView.context.getColor(item.bgColorRes)

        // Prefer the default head, otherwise fall back to the first one
        var imageUrl = ""
        var hasDefaultHead = false
        // A default head wins and sets the flag. Until one is found, each head writes the first
        // head's URL, so with no default the first head is used, and with no heads the URL stays
        // empty.
        for (head in person.heads) {
            if (head.isDefault) {
                imageUrl = head.imageUrl
                hasDefaultHead = true
                break
            }
            imageUrl = person.heads.firstOrNull()!!.imageUrl
        }

        val builder = Glide.with(itemView.context)
            .asBitmap()
            .load(imageUrl)
            .diskCacheStrategy(DiskCacheStrategy.ALL)

        // The stroke is only drawn when the person has a default head
        if (hasDefaultHead) {
            builder.transform(StrokeTransformation(strokecolor))
        }

        // The full-size bitmap is stroked, then set: loaded into the view, it was sized to the view first.
        headTarget = builder.into(object : CustomTarget<Bitmap>() {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                headItemImageView.setImageBitmap(resource)
            }

            override fun onLoadCleared(placeholder: Drawable?) {
                // Drops the bitmap when Glide releases it, so the view stops holding a bitmap
                // Glide may reuse.
                headItemImageView.setImageBitmap(null)
            }
        })
    }
}
