/*
 * Binds a person entry in the head list to a cast item layout. It shows a face icon and a name
 * label colored from the item's resource ids, plus a count of the person's heads, then loads one
 * head image through Glide with a colored stroke. bind is the only entry point. Views are looked
 * up lazily on first use and kept for the holder's life, and bind sets the person field before
 * anything reads it.
 */
package com.jalsanor.android.messages.ui.adapters.head.viewholders

import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.jalsanor.android.messages.R
import com.jalsanor.android.messages.data.domain.Person
import com.jalsanor.android.messages.ui.adapters.head.viewitems.HeadViewItem
import com.jalsanor.android.messages.ui.adapters.head.viewitems.PersonCastViewItem
import com.jalsanor.android.messages.utilities.glide.transforms.StrokeTransformation
import timber.log.Timber

class PersonCastViewHolder (view: View) : HeadViewHolder(view) {
    lateinit var person: Person
    private val newBadgeGroup: Group by lazy { view.findViewById<Group>(R.id.person_cast_head_item_new_badge) }
    /**
     * Nullable so that a layout without this id only skips the count updates below.
     */
    private val countLabel: TextView? by lazy { view.findViewById<TextView>(R.id.person_cast_head_item_count) }
    private val personLabelView: TextView by lazy { view.findViewById<TextView>(R.id.person_cast_head_item_label) }
    private val headItemImageView: ImageView by lazy { view.findViewById<ImageView>(R.id.person_cast_head_item_image) }
    private val headItemPlusView: ImageView by lazy { view.findViewById<ImageView>(R.id.person_cast_head_item_plus) }


    override fun bind(item: HeadViewItem) {
        if (item !is PersonCastViewItem) {
            return
        }

        person = item.person

        val resources = itemView.context.resources

        newBadgeGroup.visibility = View.GONE
        val countVisibility: Int
        val countText: String
        // The count shows only for two or more heads: three heads display "3", while one or zero
        // hides the label and blanks its text.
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
        // mutate gives this drawable its own state, so tinting it does not recolor other drawables
        // loaded from the same resource.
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
        // Each non-default head sets the URL to the first head's, and a default head ends the loop
        // with its own URL. For [A, B default] the result is B's, for [A, B] it is A's, and with
        // no heads it stays empty.
        for (head in person.heads) {
            if (head.isDefault) {
                imageUrl = head.imageUrl
                break
            }
            imageUrl = person.heads.firstOrNull()!!.imageUrl
        }


        // The tinted face icon set above stays until this bitmap arrives; loading into the view
        // itself lets Glide drop any earlier request on it when the holder is reused.
        Glide.with(itemView.context)
            .asBitmap()
            .load(imageUrl)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .transform(StrokeTransformation(strokecolor))
            .into(headItemImageView)
    }
}
