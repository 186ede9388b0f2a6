/*
 * Binds a suggested person into a head row. It shows a face icon and a label background, both
 * tinted with the item's background color, the person's name with its first letter capitalized,
 * and a "new" badge whose bitmap is decoded off the main thread. The gesture listener reads the
 * bound person through the public person property, so bind must have run with a suggestion item
 * before a gesture reaches this holder.
 */
package com.jalsanor.android.messages.ui.adapters.head.viewholders

import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.Group

import com.jalsanor.android.messages.R
import com.jalsanor.android.messages.data.domain.Person
import com.jalsanor.android.messages.ui.adapters.head.viewitems.AddPersonSuggestionViewItem
import com.jalsanor.android.messages.ui.adapters.head.viewitems.HeadViewItem

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import timber.log.Timber

class AddPersonSuggestionViewHolder(view: View) : HeadViewHolder(view) {

    private val headItemImageView by lazy { itemView.findViewById<ImageView>(R.id.headItemImageView) }
    private val personLabelView by lazy { itemView.findViewById<TextView>(R.id.headItemLabelView) }
    /**
     * Typed as nullable and accessed with a safe call, so layouts without this id still bind.
     */
    private val countLabel: TextView? by lazy { itemView.findViewById<TextView>(R.id.countLabel) }
    private val newBadgeGroup by lazy { itemView.findViewById<Group>(R.id.newBadgeGroup) }
    private val newBadgeImageView by lazy { itemView.findViewById<ImageView>(R.id.newBadgeImageView) }

    /**
     * This is set only when bind receives an AddPersonSuggestionViewItem; reading it earlier
     * throws UninitializedPropertyAccessException.
     */
    lateinit var person: Person

    override fun bind(viewItem: HeadViewItem) {
        // Other view item types are ignored, and the holder keeps whatever it showed before.
        if (viewItem is AddPersonSuggestionViewItem) {
            person = viewItem.person
            val context = itemView.context.resources
            val bgColorResValue = context.getColor(viewItem.bgColorRes, null)
            // mutate gives this drawable its own state, so the tint does not leak into other uses
            // of the same resource.
            val faceDrawableRes: Drawable =
                context.getDrawable(R.drawable.ic_person_face, null).mutate()
            faceDrawableRes.setTint(bgColorResValue)
            // The cast assumes bg_person_label inflates to a GradientDrawable, which setColor
            // needs; any other type throws ClassCastException.
            val labelDrawableRes =
                context.getDrawable(R.drawable.bg_person_label, null).mutate() as GradientDrawable
            labelDrawableRes.setColor(bgColorResValue)
            personLabelView.setTextColor(context.getColor(viewItem.textColorRes, null))
            headItemImageView.setImageDrawable(faceDrawableRes)
            personLabelView.background = labelDrawableRes
            personLabelView.text = viewItem.person.name.capitalize()
            // The count label is always hidden for suggestions.
            countLabel?.visibility = View.GONE
            val value = person.isNew
            if (value) {
                newBadgeGroup.visibility = View.VISIBLE
                // The resource id is emitted on the main thread, decoded into a bitmap on the io
                // scheduler, and delivered back on the main thread to set the badge image; decode
                // errors are only logged.
                Observable.just(R.raw.congratulations)
                    .observeOn(Schedulers.io())
                    .map { congradulations ->
                        return@map itemView.context.resources.openRawResource(congradulations).use { BitmapFactory.decodeStream(it) }
                    }.observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        newBadgeImageView.setImageBitmap(it)
                    }, { Timber.tag(TAG).e(it, "Badge") })
            } else {
                // Hiding the badge here keeps a recycled holder from showing it for a person who
                // is not new.
                newBadgeGroup.visibility = View.GONE
            }
        }
    }

}
